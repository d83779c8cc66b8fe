/*
 * Signs a user in with a phone number and a verification code. Clicks arrive through
 * onViewClicked. The code button validates the phone with checkPhone, starts a 60-second countdown
 * and requests a code. The login button validates all input with check and calls the login
 * endpoint. The agreement text fetches the agreement and opens RegistrationAgreementActivity. Each
 * request shows a loading indicator that both of its callbacks hide, parses the reply as
 * XFBaseModel<String> and branches on its code; a successful login stores the reply's msg as the
 * cookie, stores the phone, and leaves the screen.
 */
package com.pelverix.app.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.MyCountDownTime;
import com.pelverix.app.utils.NetworkUtils;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.SharedPreferencesUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 快速登录界面
 */
public class QuickLoginActivity extends XFBaseActivity {

    @BindView(R.id.et_user_phone)
    EditText etUserPhone;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.cb_check_box)
    CheckBox cbCheckBox;
    @BindView(R.id.tv_register_agreement)
    TextView tvRegisterAgreement;
    /**
     * Set true by initView and then updated by the checkbox listener on every change; check()
     * refuses login while it is false.
     */
    private boolean isCheckBox = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_login);
        setToolBarStyle(ToolBarStyle.TITLE_HIDE);
        setColor(mActivity, 0xFFF44800);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout, and before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        countDownTime.cancel();
        super.onDestroy();
    }

    /*******************************************************************************
     * Title:加载控件
     ******************************************************************************/
    private void initView() {
        isCheckBox = true;
        // Html.fromHtml renders the font tag, so only the agreement title is drawn in the given
        // color and the rest keeps the default text color.
        tvRegisterAgreement.setText(Html.fromHtml("我已阅读并接受<font color='#f44800'>《示例出行会员注册协议》</font>"));
        // The listener fires only on later changes, so the starting value of isCheckBox comes from
        // the assignment above, not from the checkbox.
        cbCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCheckBox = true;
                } else {
                    isCheckBox = false;
                }
            }
        });
    }

    /*******************************************************************************
     * Title:获取注册协议
     ******************************************************************************/
    private void getRegistrationAgreement() {
        // Both callbacks call hide(-1, "") first, so the indicator shown here goes away on every
        // outcome.
        showLoading("加载中...");
        NetworkRequest.getRegistrationAgreement(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport errors show the exception message to the user; the failure branches in
                // onResponse below are only logged.
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                // Three nested checks, for a non-empty body, valid JSON and a parse without
                // exception, each log on failure and show nothing to the user.
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            // The TypeToken parses the body as XFBaseModel<String>, so getMsg
                            // yields the server's text payload.
                            XFBaseModel resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
                            // Codes 0, 200, 1000 and 1005 lead to the agreement screen; in that
                            // case the msg field carries the agreement text.
                            if (resultModel != null && 0 == resultModel.getCode() || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                Bundle bundle = new TitleResourceBuilder(mActivity).setTitleText("注册协议").setPreviousName("返回").build();
                                // The agreement text travels under the key "protocol" in the same
                                // bundle as the title and back-button settings.
                                bundle.putString("protocol", resultModel.getMsg());
                                intoActivity(RegistrationAgreementActivity.class, bundle);
                            } else {
                                LogUtils.e("onError" + "加载失败");
                            }
                        } catch (Exception e) {
                            LogUtils.e("onError" + "解析失败");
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
     * The generated binding wires these three ids to this method, each through a debouncing
     * listener, and the switch tells them apart by view id.
     */
    @OnClick({R.id.btn_code, R.id.tv_register_agreement, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                if (checkPhone()) {
                    // The countdown starts before the request, so the button stays locked for 60
                    // seconds even if getVerifyingCode returns early for lack of network.
                    countDownTime.start();
                    getVerifyingCode(etUserPhone.getText().toString().trim());
                }
                break;
            case R.id.btn_login:
                if (check()) {
                    // Both values are trimmed here as well as in check(), so the server gets
                    // exactly what was validated.
                    verificationCodeLogin(etUserPhone.getText().toString().trim(), etVerificationCode.getText().toString().trim());
                }
                break;
            case R.id.tv_register_agreement:
                getRegistrationAgreement();
                break;
        }
    }

    /*******************************************************************************
     * Title:获取验证码
     ******************************************************************************/
    private void getVerifyingCode(String phone) {
        // When getNetWorkState returns -1, the network dialog is shown and the method returns
        // before showLoading, so there is no indicator to hide.
        if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
            RegexUtils.showNetworkDialog(mActivity);
            return;
        }
        showLoading("加载中...");
        NetworkRequest.getVerifyingCode(phone, new StringCallback() {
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
                            XFBaseModel resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
                            if (resultModel != null) {
                                // Only code 0 counts as sent; its msg is shown as a toast, and any
                                // other code is only logged.
                                if (0 == resultModel.getCode()) {
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                    LogUtils.e("==== resultModel ====" + resultModel);
                                } else {
                                    LogUtils.e("onError" + "加载失败");
                                }
                            } else {
                                LogUtils.e("onError" + "加载失败");
                            }
                        } catch (Exception e) {
                            LogUtils.e("onError" + "解析失败");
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

    /*******************************************************************************
     * Title:登录
     ******************************************************************************/
    private void verificationCodeLogin(String phone, String code) {
        if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
            RegexUtils.showNetworkDialog(mActivity);
            return;
        }
        showLoading("正在登录...");
        NetworkRequest.verificationCodeLogin(phone, code, new StringCallback() {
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
                            XFBaseModel resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
                            if (resultModel != null) {
                                // Codes 0, 200 and 1005 count as a successful login; any other
                                // code shows the server's msg to the user.
                                if (0 == resultModel.getCode() || 200 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    intoActivity(MainActivity.class, null);
                                    // The reply's msg is stored as the cookie, and the phone is
                                    // read again from the field, trimmed as at submit time.
                                    SharedPreferencesUtils.setCookie(mActivity, resultModel.getMsg());
                                    SharedPreferencesUtils.setPhoneNo(mActivity, etUserPhone.getText().toString().trim());
                                    ToastUtils.getInstanc(mActivity).showToast("登录成功");
                                    // Called after the main screen is started, so leaving this
                                    // screen does not end the login flow.
                                    onBackPressed();
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                }
                                // Runs for both success and failure codes.
                                LogUtils.e("==== resultModel ====" + resultModel);
                            } else {
                                LogUtils.e("onError" + "加载失败");
                            }
                        } catch (Exception e) {
                            LogUtils.e("onError" + "解析失败");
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
     * Runs 60000 ms in 1000 ms ticks. For example, at millisUntilFinished 45300 integer division
     * gives 45, so the button reads "重新发送(45s)". The button is touched only after a click has
     * started the countdown, by which time binding has set btnCode.
     */
    private MyCountDownTime countDownTime = new MyCountDownTime(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnCode.setText("重新发送" + "(" + millisUntilFinished / 1000 + "s)");
            // Disabled on every tick, so taps during the countdown cannot request another code.
            btnCode.setClickable(false);
            btnCode.setEnabled(false);

        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its label from R.string.tv_get_code once the 60
            // seconds are up.
            btnCode.setEnabled(true);
            btnCode.setClickable(true);
            btnCode.setText(getResources().getString(R.string.tv_get_code));

        }
    };

    /****************************************
     * 校验手机号
     ****************************************/
    private boolean checkPhone() {
        // Stops at the first failing rule, showing a toast and moving focus to the phone field.
        if (TextUtils.isEmpty(etUserPhone.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("手机号不能为空");
            etUserPhone.requestFocus();
            return false;
        }
        if (!RegexUtils.isPhoneNumber(etUserPhone.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("手机号格式错误");
            etUserPhone.requestFocus();
            return false;
        }
        return true;
    }

    /****************************************
     * 校验登录参数
     ****************************************/
    private boolean check() {
        // Repeats checkPhone's two phone rules before the code rules, so login needs a valid phone
        // even if no code was requested.
        if (TextUtils.isEmpty(etUserPhone.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("手机号不能为空");
            etUserPhone.requestFocus();
            return false;
        }
        if (!RegexUtils.isPhoneNumber(etUserPhone.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("手机号格式错误");
            etUserPhone.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(etVerificationCode.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("验证码不能为空");
            etVerificationCode.requestFocus();
            return false;
        }
        // Only a minimum length is enforced: "12345" fails here while "1234567" passes.
        if (6 > etVerificationCode.getText().toString().trim().length()) {
            ToastUtils.getInstanc(mActivity).showToast("验证码位数不足6位");
            etVerificationCode.requestFocus();
            return false;
        }

        // Unlike the field checks, this one moves no focus and only shows the toast.
        if (!isCheckBox) {
            ToastUtils.getInstanc(mActivity).showToast("请同意注册协议");
            return false;
        }
        return true;
    }
}
