/*
 * Lets the user change the login password. A tap on the confirm button runs check, which validates
 * the three fields in order and stops at the first failure. Only when all checks pass does
 * updatePassword send the old and new passwords. The server's answer is shown as a toast, and a
 * success closes the screen with onBackPressed.
 */
package com.pelverix.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 修改登录密码
 */
public class UpdateLoginPasswordActivity extends XFBaseActivity {
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_confirm_new_password)
    EditText etConfirmNewPassword;
    @BindView(R.id.btn_confirm_modify)
    Button btnConfirmModify;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_login_password);
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, -768000);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(UpdateLoginPasswordActivity.this)
                .setTitleText("修改登录密码").build(), ToolBarStyle.TITLE_B_T));
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

    }


    @OnClick({R.id.btn_confirm_modify})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm_modify:
                // check must pass before any request is made. It reads each field trimmed, so the
                // values sent are trimmed too.
                if (check()) {
                    // The confirmation text is sent as the new password. check has already
                    // required it to equal the new-password field after trimming.
                    updatePassword(etOldPassword.getText().toString().trim(), etConfirmNewPassword.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * 修改密码
     *
     * @param oloPassword 旧密码
     * @param newPassword 新密码
     */
    private void updatePassword(String oloPassword, String newPassword) {
        // The loading indicator shown here is hidden first thing in both callbacks, so every
        // response or error clears it.
        showLoading("更新中...");
        NetworkRequest.updatePassword(oloPassword, newPassword, new StringCallback() {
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
                // Empty, non-JSON or null-mapped responses are only logged, and the screen stays
                // open without a toast.
                if (!TextUtils.isEmpty(response)) {
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            XFBaseModel<String> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
                            if (resultModel != null) {
                                // Codes 0, 200, 1000 and 1005 count as success. The server message
                                // is toasted, or a default text when the message is empty, and the
                                // screen then closes.
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "更新成功" : resultModel.getMsg());
                                    onBackPressed();
                                } else {
                                    // Any other code keeps the screen open and toasts the server
                                    // message.
                                    ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                            } else {
                                LogUtils.e("onError加载失败");
                            }
                        } catch (Exception e) {
                            // A Gson parse failure toasts a generic failure text instead of the
                            // server message.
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
        });
    }

    /**
     * 提交修改前验证
     */
    private boolean check() {
        // Checks run in order: old password present, new password present and accepted by
        // RegexUtils.isPassword, confirmation present and accepted, then the two equal. The first
        // failure toasts its message, focuses that field and returns false. The old password is
        // only checked for being non-empty.
        if (TextUtils.isEmpty(etOldPassword.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("旧密码不能为空");
            etOldPassword.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(etNewPassword.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("新密码不能为空");
            etNewPassword.requestFocus();
            return false;
        } else if (!RegexUtils.isPassword(etNewPassword.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("新密码输入错误,密码为6~16位字母或数字组成");
            etNewPassword.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(etConfirmNewPassword.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("确认新密码不能为空");
            etConfirmNewPassword.requestFocus();
            return false;
        } else if (!RegexUtils.isPassword(etConfirmNewPassword.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("确认新密码输入错误,密码为6~16位字母或数字组成");
            etConfirmNewPassword.requestFocus();
            return false;
        } else if (!etNewPassword.getText().toString().trim().equals(etConfirmNewPassword.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("两次密码输入不一致");
            etConfirmNewPassword.requestFocus();
            return false;
        } else {
            return true;
        }
    }

}
