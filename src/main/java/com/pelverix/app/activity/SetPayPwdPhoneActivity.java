/*
 * Verifies the account's bound phone by SMS code before a pay-password screen opens. On creation
 * it reads "types" from the intent bundle. It then fetches the bound number, shows it through
 * RegexUtils.setTingPhone in tvPhone, and keeps the raw value in mPhone. The code button starts a
 * 60-second countdown and requests a code for mPhone. The next-step button is enabled only at six
 * typed characters and forwards the trimmed code plus types to SetPayPasswordActivity or
 * ModifyPayPasswordActivity. mPhone stays null until the fetch succeeds, so a code tap before then
 * does nothing.
 */
package com.pelverix.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.MyCountDownTime;
import com.pelverix.app.utils.NetworkUtils;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/***
 * 设置支付密码手机号验证界面
 */
public class SetPayPwdPhoneActivity extends XFBaseActivity {
    /**
     * These four fields are assigned by SetPayPwdPhoneActivity_ViewBinding during
     * ButterKnife.bind, so they are null before onCreate reaches that call.
     */
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    //传递过来的类型
    private String types;
    //赋值的手机号

    private String mPhone;

    /**
     * 获取验证码按钮的倒计时
     */
    private MyCountDownTime countDownTime = new MyCountDownTime(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the seconds, so 59,999 ms left shows "重新发送(59s)".
            btnCode.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
            // Disabling the button on every tick keeps repeated taps from restarting the timer or
            // sending another code request mid-countdown.
            btnCode.setClickable(false);
            btnCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores the original label once the 60 seconds run out.
            btnCode.setEnabled(true);
            btnCode.setClickable(true);
            btnCode.setText(getResources().getString(R.string.tv_get_code));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_pwd_phone);
        // The bundle may be absent; then a blank-title bundle drives the toolbar and types stays
        // null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, -768000);
        changeTitle(new ChangeTitleEvent(null != bundle ? bundle : new TitleResourceBuilder(this)
                .setTitleText("").build(),
                ToolBarStyle.TITLE_B_T));
        // Binding must come after setContentView and before initView, because the text watcher and
        // the getMobile callback use the bound views.
        ButterKnife.bind(this);
        if (null != bundle) {
            types = bundle.getString("types");
        }
        initView();
    }

    private void initView() {
        //获取当前账号的手机号
        getMobile();

        etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Exactly six characters enable the button: "12345" and "1234567" both leave it
                // gray and disabled, while "123456" enables it.
                if (null != s && s.length() == 6) {
                    btnNextStep.setBackgroundResource(R.drawable.item_btn_style);
                    btnNextStep.setEnabled(true);
                } else {
                    btnNextStep.setBackgroundResource(R.drawable.item_btn_gray_style);
                    btnNextStep.setEnabled(false);
                }
            }
        });
    }

    /**
     * 获取当前账号绑定的手机号
     */
    private void getMobile() {
        // Both callbacks call hide first, so the loading indicator closes whatever the outcome.
        showLoading("加载中...");
        NetworkRequest.getMobile(new StringCallback() {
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
                            XFBaseModel<String> userModel = gson.fromJson(response, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
                            if (null != userModel) {
                                // Codes 0, 200, 1000 and 1005 count as success. The phone number
                                // is read from msg, not data, which is only logged.
                                if (0 == userModel.getCode() || 200 == userModel.getCode() || 1000 == userModel.getCode() || 1005 == userModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + userModel.getData());
                                    // The display goes through RegexUtils.setTingPhone while
                                    // mPhone keeps the msg unchanged for the code request.
                                    tvPhone.setText(TextUtils.isEmpty(userModel.getMsg()) ? "" : RegexUtils.setTingPhone(userModel.getMsg()));
                                    mPhone = TextUtils.isEmpty(userModel.getMsg()) ? "" : userModel.getMsg();
                                } else {
                                    // Any other code shows the server's msg as a toast and leaves
                                    // mPhone unset.
                                    ToastUtils.getInstanc(mActivity).showToast(userModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + userModel);
                            } else {
                                LogUtils.e("onError加载失败");
                            }
                        } catch (Exception e) {
                            // A parse failure is only logged, leaving tvPhone as laid out and
                            // mPhone null.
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

    @OnClick({R.id.btn_code, R.id.btn_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                if (!TextUtils.isEmpty(mPhone)) {
                    // The countdown starts before getVerifyingCode checks the network, so the
                    // button locks for 60 seconds even when only the network dialog appears.
                    countDownTime.start();
                    getVerifyingCode(mPhone);
                }
                break;
            case R.id.btn_next_step:
                // This check only trims. Input "12345 " has length 6 and enables the button, but
                // trims to five characters and fails the next check.
                if (TextUtils.isEmpty(etVerificationCode.getText().toString().trim())) {
                    ToastUtils.getInstanc(mActivity).showToast("验证码不能为空");
                    etVerificationCode.requestFocus();
                    return;
                }
                // Rejects codes under six characters after trimming, keeping focus in the input
                // for correction.
                if (6 > etVerificationCode.getText().toString().trim().length()) {
                    ToastUtils.getInstanc(mActivity).showToast("验证码位数不足6位");
                    etVerificationCode.requestFocus();
                    return;
                }
                String mCode = etVerificationCode.getText().toString().trim();
                // SETTINGS and FORGET both open SetPayPasswordActivity and differ only in title
                // and passed types; MODIFY opens ModifyPayPasswordActivity.
                if ("SETTINGS".equals(types)) {
                    Bundle bundle = new TitleResourceBuilder(mActivity).setTitleText("设置支付密码").setPreviousName("返回").build();
                    bundle.putString("mCode", mCode);
                    bundle.putString("types", types);
                    intoActivity(SetPayPasswordActivity.class, bundle);
                } else if ("MODIFY".equals(types)) {
                    Bundle bundle = new TitleResourceBuilder(mActivity).setTitleText("修改支付密码").setPreviousName("返回").build();
                    bundle.putString("mCode", mCode);
                    bundle.putString("types", types);
                    intoActivity(ModifyPayPasswordActivity.class, bundle);
                } else if ("FORGET".equals(types)) {
                    Bundle bundle = new TitleResourceBuilder(mActivity).setTitleText("忘记支付密码").setPreviousName("返回").build();
                    bundle.putString("mCode", mCode);
                    bundle.putString("types", types);
                    intoActivity(SetPayPasswordActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so no tick or finish callback touches btnCode after the activity is
        // destroyed.
        countDownTime.cancel();
        super.onDestroy();
    }

    /**
     * 根据手机号获取验证码
     */
    private void getVerifyingCode(String phone) {
        // A state of -1 is treated as no network: the dialog is shown and no request is sent,
        // though the countdown already runs.
        if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
            RegexUtils.showNetworkDialog(mActivity);
        } else {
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
                                Gson gson = new Gson();
                                XFBaseModel<String> resultModel = gson.fromJson(response, new TypeToken<XFBaseModel<String>>() {
                                }.getType());
                                // Only code 0 counts as success here, unlike the four accepted in
                                // getMobile; success shows the server's msg as a toast.
                                if (null != resultModel && 0 == resultModel.getCode()) {
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                    LogUtils.e("==== resultModel ====" + resultModel);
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
    }
}
