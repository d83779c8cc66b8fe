/*
 * Shows the user's real-name verification state, chosen by the "types" string in the launching
 * bundle. The pending and failed states are drawn locally into the first layout. The approved
 * state fetches the verified identity data over the network, parses it with Gson and fills the
 * second layout with it. In the failed state the hint text is clickable, opens
 * VerificationActivity and then leaves this screen. Any other or missing type leaves the layout as
 * inflated.
 */
package com.pelverix.app.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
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
import com.pelverix.app.entity.CredentialsEntity;
import com.pelverix.app.entity.UserIdCardEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrirel.pickerview.app.util.DateUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CertificationStatusActivity extends XFBaseActivity {

    @BindView(R.id.tv_status_image)
    ImageView tvStatusImage;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_status_hint)
    TextView tvStatusHint;
    @BindView(R.id.layout01)
    LinearLayout layout01;
    @BindView(R.id.layout02)
    LinearLayout layout02;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_issuing_authority)
    TextView tvIssuingAuthority;
    @BindView(R.id.tv_sign_date)
    TextView tvSignDate;
    @BindView(R.id.tv_expiry_date)
    TextView tvExpiryDate;
    /**
     * Status string from the bundle; it stays null when no bundle was passed, and then initView
     * matches no branch.
     */
    private String mTyps;

    private CredentialsEntity credentialsEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_status);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xfff44800);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this)
                .setTitleText("实名认证")
                .build(), ToolBarStyle.TITLE_B_T));
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this);

        if (bundle != null) {
            mTyps = bundle.getString("types");
        }
        initView();
    }

    private void initView() {
        // Calling equals on the constant keeps a null mTyps from throwing.
        if ("PENDING_REVIEW".equals(mTyps)) {   //审核中
            tvStatusImage.setImageResource(R.mipmap.icon_under_review);
            tvStatus.setText("您的信息正在审核中");
            tvStatusHint.setText("请耐心等待...");
            // Disabling the hint keeps taps on it from reaching onClicked while the review is
            // pending.
            tvStatusHint.setEnabled(false);
            layout01.setVisibility(View.VISIBLE);
            layout02.setVisibility(View.GONE);
        } else if ("AUDIT_FAILED".equals(mTyps)) { //未通过
            tvStatusImage.setImageResource(R.mipmap.icon_audit_failure);
            tvStatus.setText("身份证审核不通过");
            tvStatusHint.setText("请重新提交信息");
            // The HTML text replaces the plain text set on the line above, with the font tag
            // colouring the second part of the hint.
            tvStatusHint.setText(Html.fromHtml("请<font color='#f44800'>重新提交信息</font>"));
            // Enabled here so a tap on the hint reaches onClicked and opens VerificationActivity.
            tvStatusHint.setEnabled(true);
            layout01.setVisibility(View.VISIBLE);
            layout02.setVisibility(View.GONE);
        } else if ("THROUGH".equals(mTyps)) {  //已通过
            // In the approved state nothing is shown until the network response fills the second
            // layout.
            getUserVerifiedInfo();
        }
    }

    private void getUserVerifiedInfo() {
        showLoading("加载中...");
        NetworkRequest.getUserVerifiedInfo(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both callbacks call hide first, so the loading shown above is closed whether the
                // request fails or succeeds.
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                // An empty response, text that is not JSON, or a null model is only logged, with
                // no toast, and the layout stays as inflated.
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            // The anonymous TypeToken passes the full generic type to Gson, so the
                            // data field is built as a UserIdCardEntity; the cast below depends on
                            // this.
                            XFBaseModel resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<UserIdCardEntity>>() {
                            }.getType());
                            if (resultModel != null) {
                                // Codes 0, 200, 1000 and 1005 all count as success. For example,
                                // code 1005 fills the details, while code 500 shows the server's
                                // msg, or the fallback text when msg is empty.
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode()
                                || 1000 == resultModel.getCode()|| 1005 == resultModel.getCode()) {
                                    // Any exception while parsing or filling the views lands in
                                    // the catch below and shows the fallback toast. That includes
                                    // a null data field or a date that is not a number.
                                    UserIdCardEntity userIdCardEntity = (UserIdCardEntity) resultModel.getData();
                                    setUserVerifiedInfo(userIdCardEntity);
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取实名认证信息失败" : resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                            } else {
                                LogUtils.e("onError" + "加载失败");
                            }
                        } catch (Exception e) {
                            LogUtils.e("onError" + "解析失败");
                            ToastUtils.getInstanc(mActivity).showToast("获取实名认证信息失败");
                        }
                    } else {
                        LogUtils.e("onError" + "加载失败");
                    }
                } else {
                    LogUtils.e("onError" + "加载失败");
                }
            }
        });
    }

    /**
     * Expects a non-null user. Each empty field is shown as blank text rather than left with its
     * layout default.
     */
    private void setUserVerifiedInfo(UserIdCardEntity user) {
        layout01.setVisibility(View.GONE);
        layout02.setVisibility(View.VISIBLE);
        tvRealName.setText(TextUtils.isEmpty(user.getName()) ? "" : user.getName());
        tvIdCard.setText(TextUtils.isEmpty(user.getIdNumber()) ? "" : user.getIdNumber());
        // "1" maps to male and "2" to female. "0" or any other non-empty value shows as unknown,
        // and an empty value shows as blank.
        tvSex.setText(TextUtils.isEmpty(user.getSex()) ? "" : ("0".equals(user.getSex()) ? "未知" : ("1".equals(user.getSex()) ? "男" : ("2".equals(user.getSex()) ? "女" : "未知"))));
        tvAddress.setText(TextUtils.isEmpty(user.getAddress()) ? "" : user.getAddress());
        tvIssuingAuthority.setText(TextUtils.isEmpty(user.getIssuingAgency()) ? "" : user.getIssuingAgency());
        // Both dates are millisecond counts sent as decimal strings. A non-numeric value throws
        // NumberFormatException, which the caller's catch turns into the failure toast.
        tvSignDate.setText(TextUtils.isEmpty(user.getStartEffective()) ? "" : DateUtil.msToDate(Long.parseLong(user.getStartEffective())));
        tvExpiryDate.setText(TextUtils.isEmpty(user.getEndEffective()) ? "" : DateUtil.msToDate(Long.parseLong(user.getEndEffective())));
    }

    @OnClick({R.id.tv_status_hint})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_status_hint:
                // Opens the verification screen and then calls onBackPressed to leave this status
                // screen.
                intoActivity(VerificationActivity.class, null);
                onBackPressed();
                break;
        }
    }
}
