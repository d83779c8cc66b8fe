/*
 * Lets a user either rate and review an order, or view an evaluation already stored for it when
 * the launching bundle marks the order as evaluated. onCreate reads orderId and isEvaluation from
 * the intent's "bundle" extra. initView then shows one of two layouts; in view mode it also
 * fetches the details over the network and fills them in through setEvaluation. In submit mode the
 * main rating bar reports its value through onRating into mScore1, and the submit click checks the
 * text and score before orderEvaluation posts them. Both network callbacks treat codes 0, 200,
 * 1000 and 1005 as success.
 */
package com.pelverix.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseApplication;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.UserOrderEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.events.EditFloatPopulationEvent;
import com.pelverix.app.utils.AndroidBug5497Workaround;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.PicasooUtil;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.RatingBarView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrirel.pickerview.app.util.DateUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the rating listener so that ratingBarView can push each star selection back into this
 * activity.
 */
public class OrderEvaluationActivity extends XFBaseActivity implements RatingBarView.OnRatingListener {


    @BindView(R.id.rating_bar_view)
    RatingBarView ratingBarView;
    @BindView(R.id.rb_condition_performance)
    RatingBarView rbConditionPerformance;
    @BindView(R.id.rb_neat_vehicles)
    RatingBarView rbNeatVehicles;
    @BindView(R.id.rb_service_attitude)
    RatingBarView rbServiceAttitude;
    @BindView(R.id.rb_service_efficiency_rating)
    RatingBarView rbServiceEfficiencyRating;
    @BindView(R.id.et_evaluation_content)
    EditText etEvaluationContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.evaluation_layout)
    LinearLayout evaluationLayout;

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_appraiser)
    TextView tvAppraiser;
    @BindView(R.id.tv_store_score)
    TextView tvStoreScore;
    @BindView(R.id.tv_evaluation_time)
    TextView tvEvaluationTime;
    @BindView(R.id.tv_evaluation_content)
    TextView tvEvaluationContent;
    @BindView(R.id.tv_reply_content)
    TextView tvReplyContent;
    @BindView(R.id.reply_content_layout)
    LinearLayout replyContentLayout;

    @BindView(R.id.details_rating_bar_view)
    RatingBarView detailsRatingBarView;
    @BindView(R.id.evaluation_details_layout)
    LinearLayout evaluationDetailsLayout;

    /**
     * Both stay null when no bundle was passed. That makes initView pick the submission form, and
     * makes the submit click return early.
     */
    private String orderId, isEvaluation;
    private XFBaseApplication application;
    private String mScore;
    /**
     * Holds the last rating reported by ratingBarView. It starts at 0, so submitting does nothing
     * until the user picks a star.
     */
    private int    mScore1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluation);
        Bundle bundle1 = getIntent().getBundleExtra("bundle");
        AndroidBug5497Workaround.assistActivity(mActivity, DisplayUtil.dip2px(50f));
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xFFF44800);
        // Without a bundle the title is built with empty text; otherwise the bundle itself is
        // handed to ChangeTitleEvent as the title source.
        changeTitle(new ChangeTitleEvent(null == bundle1 ? new TitleResourceBuilder(this).setTitleText("").build() : bundle1, ToolBarStyle.TITLE_B_T));
        // Binding has to happen before initView, because initView reads every bound view field and
        // they are null until this call.
        ButterKnife.bind(this);
        if (null != bundle1) {
            orderId = bundle1.getString("orderId");
            isEvaluation = bundle1.getString("isEvaluation");
        }
        initView();
    }

    private void initView() {
        application = (XFBaseApplication) getApplication();
        // Only the exact string "1" selects the read-only details view. Any other value, including
        // null, shows the submission form.
        if ("1".equals(isEvaluation)) {
            if (!TextUtils.isEmpty(orderId)) {
                getOrderEvaluationDetails(orderId);
            }
            evaluationDetailsLayout.setVisibility(View.VISIBLE);
            evaluationLayout.setVisibility(View.GONE);
        } else {
            evaluationDetailsLayout.setVisibility(View.GONE);
            evaluationLayout.setVisibility(View.VISIBLE);
        }
        ratingBarView.setmClickable(true);
        rbConditionPerformance.setmClickable(true);
        rbNeatVehicles.setmClickable(true);
        rbServiceAttitude.setmClickable(true);
        rbServiceEfficiencyRating.setmClickable(true);
        // The details bar is display-only. Only ratingBarView gets the listener, so only its value
        // reaches mScore1 and the other four bars are never read.
        detailsRatingBarView.setmClickable(false);
        ratingBarView.setOnRatingListener(this);
    }


    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The text is checked in order: empty after trimming, then shorter than 5
                // characters after trimming. For example, "  good " trims to "good", length 4, and
                // is rejected with the second toast.
                if (TextUtils.isEmpty(etEvaluationContent.getText().toString().trim())) {
                    ToastUtils.getInstanc(mActivity).showToast("评价内容不能为空");
                } else if (5 > etEvaluationContent.getText().toString().trim().length()) {
                    ToastUtils.getInstanc(mActivity).showToast("亲 请多给点评价呗");
                } else {
                    String content = etEvaluationContent.getText().toString().trim();
                    // A missing orderId or an unchosen star ends the click silently, with no
                    // toast.
                    if (TextUtils.isEmpty(orderId) || mScore1 <= 0) {
                        return;
                    }
                    // The score is sent as its decimal string, so a rating of 4 becomes "4".
                    orderEvaluation(orderId, mScore1 + "", content);
                }
                break;
            default:
                break;
        }

    }

    //订单评价
    private void orderEvaluation(String orderId, String evaluateLv, String evaluateContent) {
        // The loading indicator is hidden first thing in both callbacks, so every completion path
        // clears it.
        showLoading("加载中...");
        NetworkRequest.orderEvaluation(orderId, evaluateLv, evaluateContent, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse =====" + " " + response);
                // An empty, non-JSON or unparseable response, or a null model, is only logged; the
                // user sees no message in those cases.
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            XFBaseModel<String> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
                            if (resultModel != null) {
                                // On success the code shows the server message or a default, posts
                                // EditFloatPopulationEvent, closes BookedOrderDetailsActivity
                                // through the application object, and then leaves this screen.
                                if (0 == resultModel.getCode() || 200 == resultModel.getCode() || 1005 == resultModel.getCode() || 1000 == resultModel.getCode()) {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "评价订单成功" : resultModel.getMsg());
                                    EventBus.getDefault().post(new EditFloatPopulationEvent());
                                    if (null != application) {
                                        application.finishActivity(BookedOrderDetailsActivity.class);
                                    }
                                    onBackPressed();
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取信息失败！请稍后再试" : resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                                return;
                            } else {
                                LogUtils.e("onError加载失败");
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


    //获取订单评价详情
    private void getOrderEvaluationDetails(String orderId) {
        showLoading("加载中...");
        // Uses the same callback pattern as orderEvaluation. A success code with non-null data
        // fills the views through setEvaluation; a success code with null data, or any failure
        // code, shows the server message or a fallback toast.
        NetworkRequest.getOrderEvaluationDetails(orderId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse =====" + " " + response);
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            XFBaseModel<UserOrderEntity> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<UserOrderEntity>>() {
                            }.getType());
                            if (resultModel != null) {
                                if (0 == resultModel.getCode() || 200 == resultModel.getCode() || 1005 == resultModel.getCode() || 1000 == resultModel.getCode()) {
                                    if (null != resultModel.getData()) {
                                        setEvaluation(resultModel.getData());
                                    } else {
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取信息失败！请稍后再试" : resultModel.getMsg());
                                    }
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取信息失败！请稍后再试" : resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                                return;
                            } else {
                                LogUtils.e("onError加载失败");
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


    /**
     * The reply block is hidden for "0" and shown for "1", and keeps its current visibility for
     * any other value. The star count comes from evaluateLv through Integer.parseInt. evaluateTime
     * is read as a millisecond long and formatted by DateUtil.msToDate.
     */
    private void setEvaluation(UserOrderEntity item) {
        if (null != item) {
            if ("0".equals(item.getOfficialIsReply())) {
                replyContentLayout.setVisibility(View.GONE);
            } else if ("1".equals(item.getOfficialIsReply())) {
                replyContentLayout.setVisibility(View.VISIBLE);
            }
            PicasooUtil.setImageUrl(mActivity, item.getHeadImgUrl(), R.mipmap.ic_launcher, ivAvatar);
            String evaluateLv = TextUtils.isEmpty(item.getEvaluateLv()) ? "" : item.getEvaluateLv();
            detailsRatingBarView.setStar(Integer.parseInt(evaluateLv));
            //用户手机号码
            tvAppraiser.setText(TextUtils.isEmpty(item.getUserMobile()) ? "" : RegexUtils.setTingPhone(item.getUserMobile()));
            //评价的分数
            tvStoreScore.setText(TextUtils.isEmpty(item.getEvaluateLv()) ? "" : (item.getEvaluateLv() + "分"));
            //评价时间
            tvEvaluationTime.setText(TextUtils.isEmpty(item.getEvaluateTime()) ? "" : DateUtil.msToDate(Long.parseLong(item.getEvaluateTime())));
            //评价内容
            tvEvaluationContent.setText(TextUtils.isEmpty(item.getEvaluateContent()) ? "" : item.getEvaluateContent());
            //回复内容
            tvReplyContent.setText(TextUtils.isEmpty(item.getOfficialReply()) ? "" : "已回复：" + item.getOfficialReply());
        }
    }

    @Override
    public void onRating(Object source, int rating) {
        this.mScore1 = rating;

    }

}
