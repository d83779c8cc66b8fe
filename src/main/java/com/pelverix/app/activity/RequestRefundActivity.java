/*
 * Lets the user request a refund for an order. onCreate takes the order id and car details from
 * the "bundle" extra, and if an id is present it asks the server for the refundable amount and
 * points. setViewData fills the screen from that reply plus the car details. The amount and points
 * it shows are read back from their TextViews when the confirm button submits the refund with the
 * typed reason. A successful submit finishes BookedOrderDetailsActivity, posts an
 * EditFloatPopulationEvent and leaves this screen.
 */
package com.pelverix.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseApplication;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.RefundEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.events.EditFloatPopulationEvent;
import com.pelverix.app.utils.AndroidBug5497Workaround;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 退款申请页面
 */

public class RequestRefundActivity extends XFBaseActivity {
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_total_car_price)
    TextView tvTotalCarPrice;
    @BindView(R.id.iv_car_image)
    ImageView ivCarImage;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_deploy)
    TextView tvDeploy;
    @BindView(R.id.tv_refund_amount)
    TextView tvRefundAmount;
    @BindView(R.id.tv_refund_points)
    TextView tvRefundPoints;
    @BindView(R.id.tv_explanation)
    TextView tvExplanation;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.btn_confirm_refund)
    Button btnConfirmRefund;
    /**
     * Order id from the extra; without it neither the load request nor the submit request is sent.
     */
    private String mIds;
    /**
     * The car details from here to deploy come only from the extra and are shown as received,
     * never taken from the server reply.
     */
    private String totalCarPrice;
    private String carImage;
    private String carName;
    private String deploy;
    /**
     * Set in initView and used only after a successful submit, to finish another activity.
     */
    private XFBaseApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_refund);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        AndroidBug5497Workaround.assistActivity(mActivity, DisplayUtil.dip2px(50.0F));
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, -768000);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this)
                .setTitleText("申请退款")
                .build(), ToolBarStyle.TITLE_B_T));
        // Without the extra, all order fields stay null, so initView sends no request and the
        // views keep their layout text.
        if (null != bundle) {
            mIds = bundle.getString("mId");
            totalCarPrice = bundle.getString("totalCarPrice");
            carImage = bundle.getString("carImage");
            carName = bundle.getString("carName");
            deploy = bundle.getString("deploy");
        }
        initView();
    }

    private void initView() {
        application = (XFBaseApplication) this.getApplication();
        if (!TextUtils.isEmpty(mIds)) {
            getReturnInfo(mIds);
        }
    }

    /**
     * 加载退款金额
     */
    private void getReturnInfo(String mIds) {
        showLoading("加载种...");
        NetworkRequest.getReturnInfo(mIds, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The loading dialog is hidden first on every path, whether the request fails or a
                // reply arrives.
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                // Only a non-empty JSON body is parsed; any other reply is only logged and the
                // screen stays unfilled.
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            Gson gson = new Gson();
                            XFBaseModel<RefundEntity> model = gson.fromJson(response, new TypeToken<XFBaseModel<RefundEntity>>() {
                            }.getType());
                            // Codes 0, 200 and 1005 count as success; any other code shows the
                            // server message, or a generic failure text when that message is
                            // empty. An exception while parsing or handling the reply ends in the
                            // catch below and is only logged, with no toast.
                            if ((null != model && 0 == model.getCode()) || (200 == model.getCode()) || (1005 == model.getCode())) {
                                if (null != model.getData()) {
                                    setViewData(model.getData());
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(model.getMsg()) ? "数据加载失败！请稍后重试" : model.getMsg());
                                }

                            } else {
                                ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(model.getMsg()) ? "数据加载失败！请稍后重试" : model.getMsg());
                            }
                        } catch (Exception e) {
                            LogUtils.e("onError解析失败");
                        }
                    } else {
                        LogUtils.e("onError加载失败");
                    }
                } else {
                    LogUtils.e("onError加载失败");
                }
            }
        });
    }

    private void setViewData(RefundEntity data) {
        if (null != data) {
            // Each line keeps a fixed label and appends the value only when it is non-empty, so a
            // missing order number shows just the label.
            tvOrderNumber.setText(TextUtils.isEmpty(data.getUserOrderNO()) ? "订单号：" : "订单号：" + data.getUserOrderNO());
            tvTotalCarPrice.setText(TextUtils.isEmpty(totalCarPrice) ? "¥ " : "¥ " + totalCarPrice);
            PicasooUtil.setImageUrl(mActivity, carImage, R.mipmap.ic_launcher, ivCarImage);
            tvCarName.setText(TextUtils.isEmpty(carName) ? "" : carName);
            tvDeploy.setText(TextUtils.isEmpty(deploy) ? "" : deploy);
            // These two views also hold the values that onViewClicked sends back, so the submitted
            // amount and points are whatever was shown here.
            tvRefundAmount.setText(TextUtils.isEmpty(data.getAdoptAmount()) ? "" : data.getAdoptAmount());
            tvRefundPoints.setText(TextUtils.isEmpty(data.getAdoptIntegral()) ? "" : data.getAdoptIntegral());
            String money = TextUtils.isEmpty(data.getAdoptAmount()) ? "最多退 ¥ " : "最多退 ¥ " + data.getAdoptAmount();
            String integra = TextUtils.isEmpty(data.getAdoptIntegral()) ? "最多退积分" : "最多退积分" + data.getAdoptIntegral();
            String pickCar = TextUtils.isEmpty(data.getPickCarRuleMoney()) ? "提车超时罚款 ¥ " : "提车超时罚款 ¥ " + data.getPickCarRuleMoney();
            // Example: amount 100, points 50 and pick-up fine 20 give 最多退 ¥ 100，最多退积分50，提车超时罚款 ¥
            // 20; an empty value leaves only its label.
            tvExplanation.setText(money + "，" + integra + "，" + pickCar);
        }

    }

    @OnClick(R.id.btn_confirm_refund)
    public void onViewClicked(View view) {
        // Only the confirm button is bound to this handler; the id check keeps any other view from
        // triggering a submit.
        if (view.getId() == R.id.btn_confirm_refund) {
            // Read before validation; if setViewData never ran, these hold the layout's initial
            // text.
            String refundAmount = tvRefundAmount.getText().toString().trim();
            String refundIntegral = tvRefundPoints.getText().toString().trim();
            // The reason is trimmed before every check, so input made only of whitespace counts as
            // empty.
            if (TextUtils.isEmpty(etReason.getText().toString().trim())) {
                ToastUtils.getInstanc(mActivity).showToast("请输入退款原因");
                return;
            }
            // Reasons shorter than five characters after trimming are refused; for example "ok  "
            // trims to 2 characters and shows the hint instead of submitting.
            if (5 > etReason.getText().toString().trim().length()) {
                ToastUtils.getInstanc(mActivity).showToast("亲！请多给点信息呗~");
                return;
            }
            String reason = etReason.getText().toString().trim();
            if (!TextUtils.isEmpty(mIds)) {
                // If the order id is missing, the click does nothing at all and shows no message.
                requestRefund(mIds, refundAmount, refundIntegral, reason);
            }

        }
    }

    /**
     * 申请退款
     */
    private void requestRefund(String mIds, String refundAmount, String refundIntegral, String reason) {
        showLoading("正在提交...");
        NetworkRequest.requestRefund(mIds, refundAmount, refundIntegral, reason, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            Gson gson = new Gson();
                            XFBaseModel<String> model = gson.fromJson(response, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
                            // Besides 0, 200 and 1005, the submit also treats code 1000 as
                            // success, which the load does not.
                            if ((null != model && 0 == model.getCode()) || (200 == model.getCode())
                                    || (1000 == model.getCode()) || (1005 == model.getCode())) {
                                ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(model.getMsg()) ? "退款申请提交成功" : model.getMsg());
                                if (null != application) {
                                    // Finishes any open BookedOrderDetailsActivity through the
                                    // application before this screen closes itself with
                                    // onBackPressed.
                                    application.finishActivity(BookedOrderDetailsActivity.class);
                                }
                                // Subscribers to EditFloatPopulationEvent are notified after the
                                // details screen is finished and before this screen closes.
                                EventBus.getDefault().post(new EditFloatPopulationEvent());
                                onBackPressed();

                            } else {
                                // On a code not treated as success, the screen stays open with the
                                // typed reason kept, so the user can submit again.
                                ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(model.getMsg()) ? "数据加载失败！请稍后重试" : model.getMsg());
                            }
                        } catch (Exception e) {
                            LogUtils.e("onError解析失败");
                        }
                    } else {
                        LogUtils.e("onError加载失败");
                    }
                } else {
                    LogUtils.e("onError加载失败");
                }
            }
        });
    }
}
