/*
 * Shows one order's refund details to a merchant and lets the merchant approve or reject the
 * refund. onCreate reads the order id, status and refund id from the launching intent. initView
 * then fetches the order and shows the review row only when the status is "refunding". The fetched
 * order fills the car, store, time and price views. Approve sends the audit with status "1"
 * straight away. Reject first opens a dialog that demands a reason of at least ten characters,
 * then sends status "2". A successful audit posts EditFloatPopulationEvent on the default EventBus
 * and closes the screen.
 */
package com.pelverix.app.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.UserOrderEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.events.EditFloatPopulationEvent;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrirel.pickerview.app.util.DateUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class RefundManagDetailsActivity extends XFBaseActivity {

    @BindView(R.id.iv_car_image)
    ImageView ivCarImage;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_car_configuration)
    TextView tvCarConfiguration;
    @BindView(R.id.tv_car_rental_city)
    TextView tvCarRentalCity;
    @BindView(R.id.tv_car_rental_address)
    TextView tvCarRentalAddress;
    @BindView(R.id.tv_return_city)
    TextView tvReturnCity;
    @BindView(R.id.tv_return_address)
    TextView tvReturnAddress;
    @BindView(R.id.pick_time_layout)
    LinearLayout pickTimeLayout;
    @BindView(R.id.tv_pick_time)
    TextView tvPickTime;
    @BindView(R.id.tv_cycle)
    TextView tvCycle;
    @BindView(R.id.tv_return_time)
    TextView tvReturnTime;
    @BindView(R.id.return_time_layout)
    LinearLayout returnTimeLayout;
    @BindView(R.id.tv_order_total_price)
    TextView tvOrderTotalPrice;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_vehicle_rental)
    TextView tvVehicleRental;
    @BindView(R.id.tv_insurance)
    TextView tvInsurance;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_added_service)
    TextView tvAddedService;
    @BindView(R.id.tv_service_charge)
    TextView tvServiceCharge;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.btn_through)
    Button btnThrough;
    @BindView(R.id.btn_fail)
    Button btnFail;
    @BindView(R.id.review_layout)
    LinearLayout reviewLayout;
    /**
     * The last order fetched from the server. Only setViewDatas assigns it.
     */
    private UserOrderEntity userOrder;
    /**
     * Date and time pieces of the start and end times, split on '-' from the formatted string.
     * They stay null when the order lacks that time, and the matching time view then keeps its
     * layout text.
     */
    private String[] startTemp, endTemp;
    /**
     * Starts as the launch value and is overwritten in setViewDatas with the fetched order's id,
     * or "" if that id is empty.
     */
    private String mOrderId;
    private String mStatus;
    /**
     * The id sent with the audit request. When it is empty, approve does nothing and reject shows
     * an error toast.
     */
    private String mRefundId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_manag_details);
        // Extras are read from a nested Bundle stored under the key "bundle", so callers must put
        // them there. A missing bundle leaves all three ids null.
        final Bundle bundle = getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xFFF44800);
        changeTitle(new ChangeTitleEvent(
                new TitleResourceBuilder(this)
                        .setTitleText("退款详情")
                        .build(), ToolBarStyle.TITLE_B_T));
        // Binding has to happen before initView uses reviewLayout; otherwise the @BindView fields
        // are still null.
        ButterKnife.bind(this);
        if (bundle != null) {
            mOrderId = bundle.getString("mOrderId");
            mStatus = bundle.getString("mStatus");
            mRefundId = bundle.getString("mRefundId");
        }

        initView();
    }

    private void initView() {
        // An empty order id means no request is sent, and the detail views keep their layout
        // contents.
        if (!TextUtils.isEmpty(mOrderId)) {
            getOrderDetails(mOrderId);
        }
        // Putting the constant first lets a null status fall through to the branch that hides the
        // review row.
        if ("refunding".equals(mStatus)) {
            reviewLayout.setVisibility(View.VISIBLE);
        } else {
            reviewLayout.setVisibility(View.GONE);
        }
    }

    private void getOrderDetails(String orderId) {
        showLoading("加载中...");
        // Both callbacks call hide first, so every path through them clears the loading indicator
        // shown just above.
        NetworkRequest.getMerchantOrderDetails(orderId, new StringCallback() {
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
                if (TextUtils.isEmpty(response)) {
                    LogUtils.e("onError加载失败");
                } else {
                    // A non-JSON body is only logged, and the user sees no message.
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            XFBaseModel<UserOrderEntity> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<UserOrderEntity>>() {
                            }.getType());
                            if (resultModel != null) {
                                // Codes 0, 200, 1000 and 1005 all count as success. For example,
                                // code 1005 with non-null data fills the views, while code 500
                                // shows the server's msg as a toast.
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    if (resultModel.getData() != null) {
                                        setViewDatas(resultModel.getData());
                                    } else {
                                        ToastUtils.getInstanc(mActivity).showToast("数据获取失败！");
                                    }
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                            } else {
                                LogUtils.e("onError加载失败");
                            }
                        } catch (Exception e) {
                            // Any exception thrown while parsing or inside setViewDatas ends up
                            // here and is only logged.
                            LogUtils.e("onError解析失败");
                        }

                    } else {
                        LogUtils.e("onError加载失败");
                    }
                }
            }
        });
    }

    /**
     * Fills every view from the order, and empty fields become "". Car configuration joins
     * compartment, transmission and seats, each piece added only when present. For example,
     * compartment "3", transmission "AT" and seats "5" give "3厢|AT|乘坐5人", and with no transmission
     * the result is "3厢|乘坐5人".
     */
    private void setViewDatas(UserOrderEntity getData) {
        if (getData != null) {
            userOrder = getData;
            mOrderId = TextUtils.isEmpty(userOrder.getId()) ? "" : userOrder.getId();
            String Compartment = TextUtils.isEmpty(userOrder.getCompartment()) ? "" : userOrder.getCompartment() + "厢|";
            String Transmission = TextUtils.isEmpty(userOrder.getTransmission()) ? "" : userOrder.getTransmission() + "|";
            String Seat = TextUtils.isEmpty(userOrder.getSeats()) ? "" : "乘坐" + userOrder.getSeats() + "人";
            // The status text sits in a nested object, so both the object and its desc are checked
            // before use.
            String status = userOrder.getOrderCommStatus() == null ? "" : TextUtils.isEmpty(userOrder.getOrderCommStatus().getDesc()) ? "" : userOrder.getOrderCommStatus().getDesc();
            if (!TextUtils.isEmpty(userOrder.getStartTime())) {
                // The start-time string goes through timeStrToSecond and then msToDateE, and the
                // result is split on '-'. The first two pieces are shown on two lines of
                // tvPickTime.
                String time = DateUtil.msToDateE(DateUtil.timeStrToSecond(userOrder.getStartTime()));
                startTemp = time.split("-");
            }
            if (!TextUtils.isEmpty(userOrder.getEndTime())) {
                String time2 = DateUtil.msToDateE(DateUtil.timeStrToSecond(userOrder.getEndTime()));
                endTemp = time2.split("-");
            }

            tvOrderNumber.setText(TextUtils.isEmpty(userOrder.getOrderNo()) ? "订单号：" : "订单号：" + userOrder.getOrderNo());
            tvOrderStatus.setText(TextUtils.isEmpty(status) ? "" : status);
            PicasooUtil.setImageUrl(mActivity, userOrder.getCarLogoImage(), R.mipmap.ic_launcher, ivCarImage);
            tvCarName.setText(TextUtils.isEmpty(userOrder.getCarName()) ? "" : userOrder.getCarName());
            tvCarConfiguration.setText(Compartment + Transmission + Seat);
            tvCarRentalCity.setText(TextUtils.isEmpty(userOrder.getStoreCityName()) ? "" : userOrder.getStoreCityName());
            tvCarRentalAddress.setText(TextUtils.isEmpty(userOrder.getStoreName()) ? "" : userOrder.getStoreName());
            tvReturnCity.setText(TextUtils.isEmpty("") ? userOrder.getBackStoreCityName() : userOrder.getBackStoreCityName());
            tvReturnAddress.setText(TextUtils.isEmpty(userOrder.getBackStoreName()) ? "" : userOrder.getBackStoreName());
            // At least two pieces are needed. With fewer, the pick-time view is left as it was.
            if (startTemp != null && startTemp.length > 1) {
                tvPickTime.setText(startTemp[0] + "\n" + startTemp[1]);
            }
            tvCycle.setText(TextUtils.isEmpty(userOrder.getDayTimes()) ? "" : userOrder.getDayTimes() + "天");
            if (endTemp != null && endTemp.length > 1) {
                tvReturnTime.setText(endTemp[0] + "\n" + endTemp[1]);
            }
            // Each money field gets the 元 suffix only when it has a value; otherwise the view is
            // blank.
            tvOrderTotalPrice.setText(TextUtils.isEmpty(userOrder.getTotalCarPrice()) ? "" : userOrder.getTotalCarPrice() + "元");
            tvVehicleRental.setText(TextUtils.isEmpty(userOrder.getOrderAmount()) ? "" : userOrder.getOrderAmount() + "元");
            tvInsurance.setText(TextUtils.isEmpty(userOrder.getInsurance()) ? "" : userOrder.getInsurance() + "元");
            tvDiscount.setText(TextUtils.isEmpty(userOrder.getVoucherAmount()) ? "" : userOrder.getVoucherAmount() + "元");
            tvAddedService.setText(TextUtils.isEmpty(userOrder.getIncrementService()) ? "" : userOrder.getIncrementService() + "元");
            tvServiceCharge.setText(TextUtils.isEmpty(userOrder.getServiceCharge()) ? "" : userOrder.getServiceCharge() + "元");
            tvDeposit.setText(TextUtils.isEmpty(userOrder.getDepositMoney()) ? "" : userOrder.getDepositMoney() + "元");
        }
    }

    /**
     * Approve sends status "1" with an empty reason right away, and only when a refund id is
     * present. Reject hands off to the reason dialog.
     */
    @OnClick({R.id.btn_through, R.id.btn_fail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_through:
                if (!TextUtils.isEmpty(mRefundId)) {
                    orderReview(mRefundId, "1", "");
                }
                break;
            case R.id.btn_fail:
                showRequestDialog();
                break;
        }
    }


    private void showRequestDialog() {
        // A new dialog is built on each tap. Its views come from dialog_request_refund_layout,
        // which must contain et_reason and btn_submit.
        final Dialog dialog = new Dialog(mActivity, R.style.loading_dialog);
        dialog.setContentView(R.layout.dialog_request_refund_layout);
        final EditText etReason = dialog.findViewById(R.id.et_reason);
        View btnSubmit = dialog.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run on the trimmed text. Blank input and input shorter than 10 characters
                // each show a toast and leave the dialog open. For example, "  short  " trims to 5
                // characters and is rejected.
                if (TextUtils.isEmpty(etReason.getText().toString().trim())) {
                    ToastUtils.getInstanc(mActivity).showToast("退款不通过原因不能为空");
                } else if (10 > etReason.getText().toString().trim().length()) {
                    ToastUtils.getInstanc(mActivity).showToast("请输入退款不通过原因，字少10字");
                } else {
                    String reason = etReason.getText().toString().trim();
                    if (!TextUtils.isEmpty(reason)) {
                        if (!TextUtils.isEmpty(mRefundId)) {
                            orderReview(mRefundId, "2", reason);
                        } else {
                            ToastUtils.getInstanc(mActivity).showToast("数据初始化失败！请稍后重试");
                        }

                    } else {
                        ToastUtils.getInstanc(mActivity).showToast("数据初始化失败！请稍后重试");
                    }
                    // The dialog closes after any input that passed the checks, even when the
                    // refund id is missing and nothing was sent.
                    dialog.dismiss();
                }
            }
        });
        // The window attributes are changed after show(): the width spans the screen and the
        // height fits the content.
        dialog.show();
        //点击外部移除dialog
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        //设置无边框效果
        window.getDecorView().setPadding(0, 0, 0, 0);

        //设置show的效果
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;    //设置高度
        window.setAttributes(attributes);

    }

    /**
     * Sends the merchant audit: "1" approves and "2" rejects with the given reason. The first
     * parameter hides the mOrderId field, and both callers pass mRefundId to it.
     */
    private void orderReview(String mOrderId, String status, String reason) {
        showLoading("加载中...");
        NetworkRequest.merchantAudit(mOrderId, status, reason, new StringCallback() {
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
                if (TextUtils.isEmpty(response)) {
                    LogUtils.e("onError加载失败");
                } else {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            XFBaseModel<String> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
                            if (resultModel != null) {
                                // Uses the same success codes as the detail fetch. On success,
                                // EventBus subscribers are notified and onBackPressed closes the
                                // screen. On failure the screen stays open, so the merchant can
                                // try again.
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    // The server's msg is shown when present; otherwise a fixed
                                    // success text is used.
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "审核成功！" : resultModel.getMsg());
                                    EventBus.getDefault().post(new EditFloatPopulationEvent());
                                    RefundManagDetailsActivity.this.onBackPressed();
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "审核失败！" : resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                            } else {
                                ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "审核失败！" : resultModel.getMsg());
                            }
                        } catch (Exception e) {
                            // Parse errors are only logged. The loading indicator was already
                            // hidden at the top of onResponse.
                            LogUtils.e("onError解析失败");
                        }

                    } else {
                        LogUtils.e("onError加载失败");
                    }
                }
            }
        });
    }

}
