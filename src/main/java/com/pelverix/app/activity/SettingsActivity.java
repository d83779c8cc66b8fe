/*
 * Settings screen that starts and binds DownloadService on creation and routes taps on its rows.
 * The version row fetches version info; when the server's version name differs from the installed
 * one, it offers a download through the bound service's DownBinder. Logout asks for confirmation,
 * clears the stored user and opens QuickLoginActivity. The three pay-password rows open
 * SetPayPwdPhoneActivity tagged SETTINGS, MODIFY or FORGET. downBinder exists only after the
 * service connection calls back.
 */
package com.pelverix.app.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.VersionInfoEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.service.DownloadService;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.SharedPreferencesUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.utils.VersionCodeUtils;
import com.pelverix.app.widget.CustomDialog;
import com.pelverix.app.widget.NetworkDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/***
 * 设置界面
 */
public class SettingsActivity extends XFBaseActivity {
    @BindView(R.id.btn_exit_logon)
    Button btnExitLogon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, -768000);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this)
                .setTitleText("设置").build(),
                ToolBarStyle.TITLE_B_T));
        // Binding follows setContentView so the click handlers attach to inflated views.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.updated_version_layout,R.id.btn_exit_logon, R.id.modify_login_password_layout, R.id.modify_pay_password_layout, R.id.forget_pay_password_layout, R.id.about_layout,R.id.set_pay_password_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.updated_version_layout:
                getAppVersionInfo();
                break;
            case R.id.btn_exit_logon:/**退出登陆**/
                final  CustomDialog dialog = CustomDialog.getInstance(mActivity);
                dialog.setPonButton("取消", new CustomDialog.LeftListener() {
                    @Override
                    public void OnClick() {
                        dialog.dismiss();
                    }
                });
                dialog.setBakButton("确认", new CustomDialog.RightListener() {
                    @Override
                    public void OnClick() {
                        // The stored user is cleared before the login screen opens, so the next
                        // screen starts logged out.
                        SharedPreferencesUtils.clearUser(mActivity);
                        intoActivity(QuickLoginActivity.class, null);
                        dialog.dismiss();
                    }
                });
                dialog.showDialog("您确定要退出登录吗？", true);
                break;
                //进入修改登陆密码界面
            case R.id.modify_login_password_layout:
                intoActivity(UpdateLoginPasswordActivity.class, null);
                break;
            // The "types" tag, not the title, decides which screen SetPayPwdPhoneActivity opens
            // after code entry.
            case R.id.set_pay_password_layout:
                Bundle bundles = new TitleResourceBuilder(mActivity).setTitleText("验证手机号").setPreviousName("返回").build();
                bundles.putString("types", "SETTINGS");
                intoActivity(SetPayPwdPhoneActivity.class, bundles);
                break;
            //进入修改支付密码界面
            case R.id.modify_pay_password_layout:
                Bundle bundle = new TitleResourceBuilder(mActivity).setTitleText("验证手机号").setPreviousName("返回").build();
                bundle.putString("types", "MODIFY");
                intoActivity(SetPayPwdPhoneActivity.class, bundle);
                break;
            //进入忘记支付密码界面
            case R.id.forget_pay_password_layout:
                Bundle bundles1 = new TitleResourceBuilder(mActivity).setTitleText("验证手机号").setPreviousName("返回").build();
                bundles1.putString("types", "FORGET");
                intoActivity(SetPayPwdPhoneActivity.class, bundles1);
                break;
            //进入关于界面
            case R.id.about_layout:
                intoActivity(AboutActivity.class,null);
                break;
            default:
                break;
        }
    }
    private void initView() {
        // Starting the service as well as binding it lets it keep running on its own lifecycle
        // rather than only while bound.
        Intent intent = new Intent(mActivity, DownloadService.class);
        startService(intent);
        // BIND_AUTO_CREATE creates the service if needed; the binder arrives later through
        // connection.
        bindService(intent, connection, BIND_AUTO_CREATE);
    }

    /**
     * app版本更新数据
     */
    private  void  getAppVersionInfo(){
        showLoading("加载中...");
        NetworkRequest.getAppVersionInfo(new StringCallback() {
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
                            XFBaseModel<VersionInfoEntity> resultModel = gson.fromJson(response, new TypeToken<XFBaseModel<VersionInfoEntity>>() {
                            }.getType());
                            // Accepts the same four success codes as the phone lookup in
                            // SetPayPwdPhoneActivity.
                            if (null != resultModel && (0 == resultModel.getCode()|| 200 == resultModel.getCode()|| 1000 == resultModel.getCode()|| 1005 == resultModel.getCode())) {
                                if (null != resultModel.getData()){
                                    updatedVersion(resultModel.getData());
                                }else {
                                    //获取app版本数据失败！请稍后重试
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg())?"获取app版本信息失败！请稍后重试":resultModel.getMsg());
                                    LogUtils.e("==== resultModel ==== " + resultModel.getMsg());
                                }
                            } else {
                                LogUtils.e("==== resultModel ==== " + resultModel.getMsg());
                            }

                        } catch (Exception e) {
                            // Parse and runtime errors in this block are only logged; no toast
                            // appears.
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
     * 版本更新
     */

    public void updatedVersion(VersionInfoEntity result) {
        // Versions are compared only for string equality, not order. An installed "1.2.0" against
        // a server "1.1.0" still opens the update prompt.
        if (null != result) {
            String version = result.getVersion();
            String currentVersion = VersionCodeUtils.getVerName(mActivity);
            // A null version on either side skips both the toast and the prompt.
            if (null != currentVersion && null != version) {
                if (currentVersion.equals(version)) {
                    ToastUtils.getInstanc(mActivity).showToast("当前已是最新版本");
                } else {
                    versionUpdated(result);
                }
            }
        }
    }
    /**
     * 检测到新版本时弹出版本更新的提示，确认后开始下载
     */
    private void versionUpdated(final VersionInfoEntity result) {
        final NetworkDialog dialog = NetworkDialog.getInstance(mActivity);
        // The dialog height is given as 280 dp and converted to pixels for the screen density.
        dialog.setDialogHeight(DisplayUtil.dip2px(280f));
        dialog.setConfirmButton("更新", new NetworkDialog.onConfirmListener() {
            @Override
            public void OnClick() {
                if (null != result) {
                    String appDownLink = result.getAppDownLink();
                    // Uses the binder delivered in onServiceConnected to download from the
                    // server-supplied link.
                    downBinder.startDownload(mActivity, appDownLink);
                }
                dialog.dismiss();
            }
        });
        dialog.showDialog(getString(R.string.tv_version_updated_hint), true);
    }
    /**
     * Set only in onServiceConnected; it stays null until the bind started in initView completes.
     */
    private DownloadService.DownBinder downBinder;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects DownloadService to return a DownBinder from its bind.
            downBinder = (DownloadService.DownBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
}
