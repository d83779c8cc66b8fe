/*
 * Shows the user's driver license certification state, selected by the "types" value in the
 * launching bundle. Pending and failed states show the status block with an icon and a hint. The
 * THROUGH state fetches the license data and swaps in the detail block. onCreate binds the views
 * and reads the type before initView, which depends on both. Tapping the hint opens the
 * certification form and closes this screen.
 */
package com.pelverix.app.activity;

import android.graphics.Color;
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
import com.pelverix.app.entity.UserDriversLicenseEntity;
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

import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * @Describe<驾驶证认证>
 */
public class DriverLicenseCertificationInfoActivity extends XFBaseActivity {

    @BindView(R.id.tv_status_image)
    ImageView tvStatusImage;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_status_hint)
    TextView tvStatusHint;
    @BindView(R.id.layout01)
    LinearLayout layout01;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_file_number)
    TextView tvFileNumber;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_first_lead_time)
    TextView tvFirstLeadTime;
    @BindView(R.id.tv_validity_period)
    TextView tvValidityPeriod;
    @BindView(R.id.tv_quasi_driving_model)
    TextView tvQuasiDrivingModel;
    @BindView(R.id.tv_validity_year)
    TextView tvValidityYear;
    @BindView(R.id.tv_birth_day)
    TextView tvBirthDay;
    @BindView(R.id.layout02)
    LinearLayout layout02;

    /**
     * Certification type from the bundle's "types" entry. It stays null without a bundle, and then
     * initView matches no branch and both blocks keep their layout visibility.
     */
    private String mTyps;

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_license_certification_info);
        Bundle bundle = getIntent().getBundleExtra("bundle");

        setTranslucentBar();//设置沉浸式状态栏
        setTitleBottomLineVisibility(View.GONE);

        setColor(mActivity, Color.parseColor("#f44800"));
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this).setTitleText("驾驶证认证").build(), ToolBarStyle.TITLE_B_T));

        ButterKnife.bind(this);

        if (null != bundle) {
            mTyps = bundle.getString("types");
        }

        initView();

    }

    /**
     * 初始化
     */
    private void initView() {

        // Only PENDING_REVIEW, AUDIT_FAILED and THROUGH are handled; any other value leaves the
        // screen as inflated.
        if ("PENDING_REVIEW".equals(mTyps)) {
            tvStatusImage.setImageResource(R.mipmap.icon_under_review);
            tvStatus.setText("您的信息正在审核中");
            tvStatusHint.setText("请耐心等待...");
            // The hint is disabled while the review is pending, so the resubmit tap only reacts
            // after a failed review.
            tvStatusHint.setEnabled(false);
            layout01.setVisibility(View.VISIBLE);
            layout02.setVisibility(View.GONE);
        } else if ("AUDIT_FAILED".equals(mTyps)) {
            tvStatusImage.setImageResource(R.mipmap.icon_audit_failure);
            tvStatus.setText("身份证审核不通过");
            tvStatusHint.setText("请重新提交信息");

            // The HTML text replaces the plain hint and colours the resubmit words in the app's
            // accent orange.
            tvStatusHint.setText(Html.fromHtml("请<font color='#f44800'>重新提交信息</font>"));
            tvStatusHint.setEnabled(true);

            layout01.setVisibility(View.VISIBLE);
            layout02.setVisibility(View.GONE);
        } else if ("THROUGH".equals(mTyps)) {
            getUserDriversLicenseInfo();
        }

    }

    @OnClick({R.id.tv_status_hint})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_status_hint: //重新提交信息
                // The form opens without a bundle, and onBackPressed closes this screen so that
                // going back does not return to a stale status.
                intoActivity(DriverLicenseCertifiedActivity.class, null);
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 驾驶证认证信息查询
     */
    private void getUserDriversLicenseInfo() {
        // The loading dialog is closed by hide(-1, "") at the start of both callbacks, before any
        // result is handled.
        showLoading("加载中...");
        NetworkRequest.getUserDriversLicenseInfo(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String mResponse, int i) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + mResponse);
                if (!TextUtils.isEmpty(mResponse)) {
                    if (JudgeJsonUtil.isJsonString(mResponse)) {

                        XFBaseModel<UserDriversLicenseEntity> resultModel = null;
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<XFBaseModel<UserDriversLicenseEntity>>() {
                            }.getType();
                            resultModel = gson.fromJson(mResponse, type);

                            if (null != resultModel) {

                                // Codes 0, 200, 1000 and 1005 count as success here; any other
                                // code shows the server message, or a fixed fallback when the
                                // message is empty.
                                if (0 == resultModel.getCode() || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {

                                    setUserDriversLicenseInfo(resultModel.getData());

                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取实名认证信息失败" : resultModel.getMsg());
                                }

                                LogUtils.e("==== resultModel ====" + resultModel);
                            } else {
                                LogUtils.e("onError加载失败");
                            }
                        } catch (Exception mE) {
                            // Parse errors, and exceptions thrown while filling the fields, are
                            // only logged; no toast appears and the screen keeps its current
                            // state.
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
     * 显示驾驶证信息
     *
     * @param mData
     */
    private void setUserDriversLicenseInfo(UserDriversLicenseEntity mData) {
        // Null data leaves the status block in place and the detail block hidden.
        if (null != mData) {
            layout01.setVisibility(View.GONE);
            layout02.setVisibility(View.VISIBLE);

            tvFileNumber.setText(TextUtils.isEmpty(mData.getDriversLicenseNumber()) ? "" : mData.getDriversLicenseNumber());//档案编号
            tvUserName.setText(TextUtils.isEmpty(mData.getName()) ? "" : mData.getName());//姓名
            // Sex code 1 shows 男 and 2 shows 女. Code 0 or any other value shows 未知, and an empty
            // value shows nothing.
            tvSex.setText(TextUtils.isEmpty(mData.getSex()) ? "" : ("0".equals(mData.getSex()) ? "未知" : ("1".equals(mData.getSex()) ? "男" : ("2".equals(mData.getSex()) ? "女" : "未知"))));//性别
            // Birthday and validity dates arrive as millisecond strings parsed with
            // Long.parseLong. A non-numeric value throws, the caller's catch logs it, and the
            // fields after it stay unset.
            tvBirthDay.setText(TextUtils.isEmpty(mData.getBirthday()) ? "" : DateUtil.msToDate(Long.parseLong(mData.getBirthday())));//生日
            tvFirstLeadTime.setText(TextUtils.isEmpty(mData.getStartEffective()) ? "" : DateUtil.msToDate(Long.parseLong(mData.getStartEffective())));//驾驶证有效起始时间
            tvValidityPeriod.setText(TextUtils.isEmpty(mData.getEndEffective()) ? "" : DateUtil.msToDate(Long.parseLong(mData.getEndEffective())));//驾驶证有效结束时间
            tvQuasiDrivingModel.setText(TextUtils.isEmpty(mData.getMotorcycleType()) ? "" : mData.getMotorcycleType());//准驾车型
            // The usage years get a 年 suffix, e.g. "3" shows as 3年.
            tvValidityYear.setText(TextUtils.isEmpty(mData.getUserYear()) ? "" : (mData.getUserYear() + "年"));//用户年限
        }
    }
}
