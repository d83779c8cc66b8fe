/*
 * Second step of a pay-password flow. The user enters the password again, and once it matches the
 * first entry passed in the launching bundle, the screen calls one of three NetworkRequest
 * endpoints chosen by the types string. onCreate fills mPay, mCode, types and oldPay from the
 * bundle. The entry widget's listener fills confirmPay and toggles the confirm button. onClicked
 * runs check() and then dispatches. Each request callback parses an XFBaseModel and, on a success
 * code, closes this screen and the earlier steps.
 */
package com.pelverix.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseApplication;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.PayPwdEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SetPayPassword2Activity extends XFBaseActivity {

    @BindView(R.id.tv_text_hint)
    TextView tvTextHint;
    @BindView(R.id.confirm_pay_password)
    PayPwdEditText confirmPayPassword;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Password from the first step. check() requires confirmPay to equal it, so without a bundle
     * (mPay null) every attempt is reported as a mismatch.
     */
    private String mPay;
    /**
     * Code carried from an earlier step; every branch of onClicked needs it non-empty before any
     * request is sent.
     */
    private String mCode;
    /**
     * Flow selector compared with "SETTINGS", "MODIFY" and "FORGET"; any other value, or null,
     * means onClicked sends nothing even after check() passes.
     */
    private String types;
    /**
     * Current password, read only by the MODIFY branch, which needs it non-empty.
     */
    private String oldPay;
    /**
     * Set only by onFinish, so it stays null until the entry has been completed once.
     */
    private String confirmPay;

    /**
     * Assigned in initView and used after a successful response to pass the earlier screens'
     * classes to finishActivity.
     */
    private XFBaseApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_password2);

        // May be null; in that case the four strings below are never assigned and stay null.
        Bundle bundle = getIntent().getBundleExtra("bundle");

        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        //设置沉侵背景色样式
        setColor(mActivity, 0xfff44800);
        //设置标题资源
        changeTitle(new ChangeTitleEvent(
                new TitleResourceBuilder(this).setTitleText("设置支付密码").build()
                , ToolBarStyle.TITLE_B_T));

        //绑定ButterKnife
        ButterKnife.bind(this);

        if (bundle != null) {
            mPay = bundle.getString("mPay");
            mCode = bundle.getString("mCode");
            types = bundle.getString("types");
            oldPay = bundle.getString("oldPay");
        }

        // Runs after ButterKnife.bind, so tvTextHint, confirmPayPassword and btnConfirm are
        // already set when initView touches them.
        initView();
    }

    private void initView() {

        application = (XFBaseApplication) getApplication();

        tvTextHint.setText("请再次确认支付密码");

        confirmPayPassword.initStyle(
                R.drawable.item_edit_num_bg,
                6,
                0.5f,
                R.color.gray_99,
                R.color.gray_99,
                28);
        // Keeps the button in step with the entry: fewer than 6 characters grays and disables it,
        // and a finished entry enables it. confirmPay is not cleared when characters are deleted;
        // the disabled button keeps that older value from being submitted until onFinish fires
        // again.
        confirmPayPassword.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onAfterTextChanged(String textStr) {
                if (6 > textStr.length()) {
                    btnConfirm.setBackgroundResource(R.drawable.item_btn_gray_style);
                    btnConfirm.setEnabled(false);
                }
            }

            @Override
            public void onFinish(String textStr) {
                confirmPay = textStr;
                btnConfirm.setBackgroundResource(R.drawable.item_btn_style);
                btnConfirm.setEnabled(true);
            }
        });

    }

    /**
     * Runs check() first, then picks the request by types. Each branch re-checks its own inputs
     * and does nothing if one is empty. Example: types "MODIFY" with oldPay null passes check()
     * but sends no request.
     */
    @OnClick(R.id.btn_confirm)
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (!check()) return;

                if ("SETTINGS".equals(types)) {
                    if (!TextUtils.isEmpty(mCode) && !TextUtils.isEmpty(confirmPay)) {
                        setPayPassword(mCode, confirmPay);
                    }
                } else if ("MODIFY".equals(types)) {
                    if (!TextUtils.isEmpty(mCode) && !TextUtils.isEmpty(confirmPay) && !TextUtils.isEmpty(oldPay)) {
                        modifyPayPassword(mCode, confirmPay, oldPay);
                    }
                } else if ("FORGET".equals(types)) {
                    if (!TextUtils.isEmpty(mCode) && !TextUtils.isEmpty(confirmPay)) {
                        forgetPayPassword(mCode, confirmPay);
                    }
                }

                break;
            default:

                break;
        }
    }

    /**
     * FORGET flow. A loading indicator is shown here, and both callbacks hide it first, so it is
     * dismissed after either a reply or a failure.
     */
    private void forgetPayPassword(String myCode, String myPay) {
        showLoading("加载中...");
        NetworkRequest.forPayPass(myCode, myPay,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hide(-1, "");
                        LogUtils.e("onError" + e.getMessage());
                        // On a transport failure the user sees the exception's own message and
                        // stays on this screen.
                        ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hide(-1, "");
                        LogUtils.e("onResponse ===== " + response);

                        // An empty body, non-JSON text or a null model are only logged; a parse
                        // exception shows "更新失败". The user stays on this screen.
                        if (!TextUtils.isEmpty(response)) {
                            //校验json是否合法
                            boolean judge = JudgeJsonUtil.isJsonString(response);
                            if (judge) {
                                //Gson解析
                                try {

                                    XFBaseModel<String> resultModel;
                                    Gson gson = new Gson();
                                    // The anonymous TypeToken subclass keeps the generic argument
                                    // String, which a plain class literal would lose, so Gson
                                    // builds XFBaseModel<String>.
                                    resultModel = gson.fromJson(response, new TypeToken<XFBaseModel<String>>() {
                                    }.getType());
                                    if (resultModel != null) {

                                        // Codes 0, 200, 1000 and 1005 all count as success; any
                                        // other code shows the server's msg and keeps the screen
                                        // open.
                                        if (0 == resultModel.getCode() || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                            LogUtils.i(" ===== getData ===== " + resultModel.getData());

                                            // Falls back to "更新成功" when the server's msg is empty.
                                            ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "更新成功" : resultModel.getMsg());

                                            // onBackPressed leaves this screen. The calls below
                                            // then target the first entry screen and the phone
                                            // step by class, provided the application cast
                                            // succeeded.
                                            onBackPressed();

                                            if (application != null) {
                                                application.finishActivity(SetPayPasswordActivity.class);
                                                application.finishActivity(SetPayPwdPhoneActivity.class);
                                            }

                                        } else {
                                            ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                        }

                                        LogUtils.e("==== resultModel ====" + resultModel);

                                    } else {
                                        LogUtils.e("onError加载失败");
                                    }
                                } catch (Exception e) {
                                    LogUtils.e("onError解析失败");
                                    ToastUtils.getInstanc(mActivity).showToast("更新失败");
                                }

                            } else {
                                LogUtils.e("onError加载失败");
                            }

                        } else {
                            LogUtils.e("onError加载失败");
                        }

                    }
                }
        );
    }

    /**
     * SETTINGS flow, with the same response handling as forgetPayPassword. The endpoint receives
     * the password first and the code second, the reverse of this method's parameter order.
     */
    private void setPayPassword(String myCode, String myPay) {
        showLoading("加载中...");
        NetworkRequest.setPayPassword(myPay, myCode,
                new StringCallback() {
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
                            //校验json是否合法
                            boolean judge = JudgeJsonUtil.isJsonString(response);
                            if (judge) {
                                //Gson解析
                                try {

                                    XFBaseModel<String> resultModel;
                                    Gson gson = new Gson();
                                    resultModel = gson.fromJson(response, new TypeToken<XFBaseModel<String>>() {
                                    }.getType());
                                    if (resultModel != null) {

                                        // Same four success codes as the other two flows.
                                        if (0 == resultModel.getCode() || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                            LogUtils.i(" ===== getData ===== " + resultModel.getData());

                                            ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "更新成功" : resultModel.getMsg());

                                            onBackPressed();

                                            if (application != null) {
                                                application.finishActivity(SetPayPasswordActivity.class);
                                                application.finishActivity(SetPayPwdPhoneActivity.class);
                                            }

                                        } else {
                                            ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                        }

                                        LogUtils.e("==== resultModel ====" + resultModel);

                                    } else {
                                        LogUtils.e("onError加载失败");
                                    }
                                } catch (Exception e) {
                                    LogUtils.e("onError解析失败");
                                    ToastUtils.getInstanc(mActivity).showToast("更新失败");
                                }

                            } else {
                                LogUtils.e("onError加载失败");
                            }

                        } else {
                            LogUtils.e("onError加载失败");
                        }

                    }
                }
        );
    }

    /**
     * MODIFY flow; updatePayPass receives the code, then the old password, then the new one.
     */
    private void modifyPayPassword(String myCode, String myPay, String myOldPay) {
        showLoading("加载中...");
        NetworkRequest.updatePayPass(myCode, myOldPay, myPay,
                new StringCallback() {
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
                            //校验json是否合法
                            boolean judge = JudgeJsonUtil.isJsonString(response);
                            if (judge) {
                                //Gson解析
                                try {

                                    XFBaseModel<String> resultModel;
                                    Gson gson = new Gson();
                                    resultModel = gson.fromJson(response, new TypeToken<XFBaseModel<String>>() {
                                    }.getType());
                                    if (resultModel != null) {

                                        if (0 == resultModel.getCode() || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                            LogUtils.i(" ===== getData ===== " + resultModel.getData());

                                            ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "更新成功" : resultModel.getMsg());

                                            onBackPressed();

                                            if (application != null) {
                                                application.finishActivity(SetPayPasswordActivity.class);
                                                // Unlike the other two flows, success here also
                                                // targets ModifyPayPasswordActivity.
                                                application.finishActivity(ModifyPayPasswordActivity.class);
                                                application.finishActivity(SetPayPwdPhoneActivity.class);
                                            }

                                        } else {
                                            ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                        }

                                        LogUtils.e("==== resultModel ====" + resultModel);

                                    } else {
                                        LogUtils.e("onError加载失败");
                                    }
                                } catch (Exception e) {
                                    LogUtils.e("onError解析失败");
                                    ToastUtils.getInstanc(mActivity).showToast("更新失败");
                                }

                            } else {
                                LogUtils.e("onError加载失败");
                            }

                        } else {
                            LogUtils.e("onError加载失败");
                        }

                    }
                }
        );
    }

    /**
     * Guards every request. confirmPay must be non-empty and equal to mPay under case-sensitive
     * String.equals. Example: a first entry of "123456" and a second of "123465" gives the
     * mismatch toast and no request; identical entries return true.
     */
    private boolean check() {
        if (TextUtils.isEmpty(confirmPay)) {
            ToastUtils.getInstanc(mActivity).showToast("确认密码不能为空");
            return false;
        }
        // If mPay is null, equals returns false, so a missing first entry is reported as a
        // mismatch rather than as empty.
        if (!confirmPay.equals(mPay)) {
            ToastUtils.getInstanc(mActivity).showToast("两次密码输入不一致");
            return false;
        }
        return true;
    }
}
