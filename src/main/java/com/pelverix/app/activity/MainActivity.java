/*
 * Hosts the app's main screen: a ViewPager holding home, orders, store, customer-service and
 * profile fragments, linked to a five-item bottom tab bar. While setting up, it starts and binds
 * DownloadService, then sends two independent requests. The first checks the account's password
 * state and, on code 500, opens a dialog that validates and submits a new password. The second
 * fetches version info and, when the server's version name differs from the installed one, offers
 * an update whose download goes through the bound service's binder. Back presses are intercepted
 * so that leaving needs two presses within two seconds.
 */
package com.pelverix.app.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.adapter.TabFragmentPagerAdapter;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseApplication;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.VersionInfoEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.fragment.CustomerServiceFragment;
import com.pelverix.app.fragment.HomeFragment;
import com.pelverix.app.fragment.MineFragment;
import com.pelverix.app.fragment.OrdersFragment;
import com.pelverix.app.fragment.StoreFragment;
import com.pelverix.app.service.DownloadService;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.NetworkUtils;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.utils.VersionCodeUtils;
import com.pelverix.app.widget.NetworkDialog;
import com.pelverix.app.widget.NoTouchViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.uuch.adlibrary.bean.AdInfo;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageBottomTabLayout;

import okhttp3.Call;

public class MainActivity extends XFBaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through MainActivity_ViewBinding, so these are null
     * before that call and again after unbind.
     */
    @BindView(R.id.no_touch_view_pager)
    NoTouchViewPager noTouchViewPager;
    @BindView(R.id.main_PageBottomTabLayout)
    PageBottomTabLayout mainPageBottomTabLayout;

    /**
     * Built in initView; tab i is paired with page i by setupWithViewPager, so the order of
     * addItem calls must match the order of fragmentList.
     */
    NavigationController navigationController;

    private XFBaseApplication application;
    private List<Fragment> fragmentList;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 means
     * the first press always shows the hint, since currentTimeMillis minus 0 is far above 2000.
     */
    private long exitTime = 0;
    /**
     * Password dialog, kept as a field so the success branch of setPassword's callback can dismiss
     * it.
     */
    private Dialog dialog;
    /**
     * These three views belong to the password dialog and are assigned in setUserPassword; check
     * and setPassword read them, so neither may run before that dialog has been built.
     */
    private EditText etNewPassword;
    private EditText etConfirmPassword;
    private Button btnSubmit;
    private List<AdInfo> advList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xFFF44800);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this).setTitleText("").build(),
                ToolBarStyle.TITLE_HIDE));
        // Binding must come after setContentView because it looks the views up by id in the
        // content view; initView then relies on the bound pager and tab layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        application = (XFBaseApplication) getApplication();
        //服务
        Intent intent = new Intent(mActivity, DownloadService.class);
        // A started service keeps running on its own apart from this binding. The binder arrives
        // later, in connection.onServiceConnected, so downBinder stays null until that callback
        // has run.
        startService(intent);  // 启动服务
        //UI界面与下载服务建立连接
        bindService(intent, connection, BIND_AUTO_CREATE);

        fragmentList = new ArrayList<>();
        fragmentList.add(new HomeFragment());
        fragmentList.add(new OrdersFragment());
        fragmentList.add(new StoreFragment());
        fragmentList.add(new CustomerServiceFragment());
        fragmentList.add(new MineFragment());
        // Keeps two pages on each side of the current one alive, so with five pages a tab switch
        // to a neighbour does not recreate its fragment.
        noTouchViewPager.setOffscreenPageLimit(2);

        navigationController = mainPageBottomTabLayout.material()
                .addItem(R.mipmap.icon_home_u, R.mipmap.icon_home_s, "首页")
                .addItem(R.mipmap.icon_orders_u, R.mipmap.icon_orders_s, "订单")
                .addItem(R.mipmap.icon_store_u, R.mipmap.icon_store_s, "门店")
                .addItem(R.mipmap.icon_customer_service_u, R.mipmap.icon_customer_service_s, "客服")
                .addItem(R.mipmap.icon_mine_u, R.mipmap.icon_mine_s, "我的")
                .build();

        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        noTouchViewPager.setAdapter(adapter);
        // Links the tab bar and the pager both ways: tapping a tab selects the matching page, and
        // a page change selects the matching tab.
        navigationController.setupWithViewPager(noTouchViewPager);

        // Both requests go out at once and their callbacks can arrive in either order, so the
        // password dialog and the update dialog may both be on screen.
        checkIsPassword();
        getAppVersionInfo();
    }

    public void checkIsPassword() {
        // A network state of -1 skips the request and only shows the network dialog. Otherwise the
        // server's code decides: 995 shows the server message as a toast, 500 opens the
        // set-password dialog, and any other code is only logged.
        if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
            RegexUtils.showNetworkDialog(mActivity);
        } else {
            NetworkRequest.checkPassword(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    LogUtils.e("onError" + e.getMessage());
                    ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                }

                @Override
                public void onResponse(String response, int i) {
                    LogUtils.e("onResponse ===== " + response);
                    // An empty body, a non-JSON body, a null parse result or a parse exception
                    // each end in a log line only, with nothing shown to the user; the other
                    // callbacks in this class follow the same pattern.
                    if (TextUtils.isEmpty(response)) {
                        LogUtils.e("onError" + "加载失败");
                    } else {
                        boolean b = JudgeJsonUtil.isJsonString(response);
                        if (b) {
                            try {
                                // The anonymous TypeToken subclass keeps the generic argument at
                                // runtime, so Gson builds an XFBaseModel<String> rather than
                                // filling the data field with a generic map.
                                Gson gson = new Gson();
                                XFBaseModel<String> resultModel = gson.fromJson(response,
                                        new TypeToken<XFBaseModel<String>>() {
                                        }.getType());
                                if (resultModel != null) {
                                    if (995 == resultModel.getCode()) {
                                        LogUtils.d(" ===== msg ===== " + resultModel.getMsg());
                                        ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                    } else if (500 == resultModel.getCode()) {
                                        setUserPassword();
                                    }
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
                    }
                }
            });
        }
    }

    /**
     * 设置用户密码
     */
    private void setUserPassword() {
        // Each call creates a new Dialog and reassigns the view fields that check and setPassword
        // read.
        dialog = new Dialog(mActivity, R.style.loading_dialog);
        dialog.setContentView(R.layout.dialog_set_password_dialog_layout);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        etNewPassword = dialog.findViewById(R.id.et_new_password);
        etConfirmPassword = dialog.findViewById(R.id.et_confirm_password);
        btnSubmit = dialog.findViewById(R.id.btn_submit);
        tvTitle.setText("设置登录密码");
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the confirm field's text is sent; check has already required it to equal
                // the new-password field.
                if (check()) {
                    String password = etConfirmPassword.getText().toString().trim();
                    setPassword(password);
                }
            }
        });
        dialog.show();
        // Turning off cancel-on-touch-outside and installing keyListener blocks the usual ways of
        // closing the dialog; in the shown code it is dismissed only in setPassword's success
        // branch.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keyListener);
        Window window = dialog.getWindow();
        // Removing the decor padding and setting the width to MATCH_PARENT lets the dialog span
        // the full screen width, while its height wraps the content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Consumes back key events with a repeat count of 0, which covers a plain press and its
     * release, so back does not cancel the dialog. Every other key, including auto-repeated back
     * events, falls through to the default handling.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                //按键盘返回键处理事件
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Checks in a fixed order and stops at the first failure, showing a toast and focusing the
     * field at fault: new password empty, new password rejected by RegexUtils.isPassword, confirm
     * empty, confirm rejected, then a mismatch. Every test uses trimmed text, so '  abc123 ' and
     * 'abc123' count as equal.
     */
    private boolean check() {
        if (TextUtils.isEmpty(etNewPassword.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("密码不能为空");
            etNewPassword.requestFocus();
            return false;
        } else if (!RegexUtils.isPassword(etNewPassword.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("密码输入错误,密码为6~16位字母或数字组成");
            etNewPassword.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(etConfirmPassword.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("确认密码不能为空");
            etConfirmPassword.requestFocus();
            return false;
        } else if (!RegexUtils.isPassword(etConfirmPassword.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("确认密码输入错误,确认密码为6~16位字母或数字组成");
            etConfirmPassword.requestFocus();
            return false;
        } else if (!etNewPassword.getText().toString().trim().equals(etConfirmPassword.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("两次密码输入不一致");
            etConfirmPassword.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 设置密码
     */
    private void setPassword(String password) {
        if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
            RegexUtils.showNetworkDialog(mActivity);
        } else {
            // The submit button stays disabled while the request is in flight, so a second tap
            // cannot send a duplicate; both callbacks hide the loading view and enable the button
            // again before handling the result.
            showLoading("加载中...");
            btnSubmit.setEnabled(false);
            NetworkRequest.setPassword(password, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    hide(-1, "");
                    LogUtils.e("onError" + e.getMessage());
                    ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                    btnSubmit.setEnabled(true);
                }

                @Override
                public void onResponse(String response, int i) {
                    hide(-1, "");
                    btnSubmit.setEnabled(true);
                    LogUtils.e("onResponse ===== " + response);
                    if (TextUtils.isEmpty(response)) {
                        LogUtils.e("onError" + "加载失败");
                    } else {
                        boolean b = JudgeJsonUtil.isJsonString(response);
                        if (b) {
                            try {
                                Gson gson = new Gson();
                                XFBaseModel<String> resultModel = gson.fromJson(response,
                                        new TypeToken<XFBaseModel<String>>() {
                                        }.getType());
                                if (resultModel != null) {
                                    // Codes 0 and 200 count as success and close the dialog. Any
                                    // other code leaves the dialog open and shows the server's
                                    // message, so the user can edit and submit again.
                                    if (0 == resultModel.getCode() || 200 == resultModel.getCode()) {
                                        dialog.dismiss();
                                        ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                    } else {
                                        ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                    }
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
                    }
                }
            });
        }
    }

    /**
     * 获取App版本信息
     */
    private void getAppVersionInfo() {
        // Unlike the password calls, this request is sent with no network-state check and no
        // loading view.
        NetworkRequest.getAppVersionInfo(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                hide(-1, "");
                LogUtils.e("onResponse ===== " + response);
                if (TextUtils.isEmpty(response)) {
                    LogUtils.e("onError" + "加载失败");
                } else {
                    boolean b = JudgeJsonUtil.isJsonString(response);
                    if (b) {
                        try {
                            Gson gson = new Gson();
                            XFBaseModel<VersionInfoEntity> resultModel = gson.fromJson(response,
                                    new TypeToken<XFBaseModel<VersionInfoEntity>>() {
                                    }.getType());
                            if (resultModel != null) {
                                // Four codes count as success here: 0, 200, 1000 and 1005. With
                                // data present, the data goes on to updatedVersion; when data is
                                // null, the server message is shown, or a fallback text if that
                                // message is empty.
                                if (0 == resultModel.getCode() || 200 == resultModel.getCode()
                                        || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    if (resultModel.getData() != null) {
                                        updatedVersion(resultModel.getData());
                                    } else {
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ?
                                                "获取app版本信息失败！请稍后重试" : resultModel.getMsg());
                                        LogUtils.e("==== resultModel ==== " + resultModel.getMsg());
                                    }
                                } else {
                                    LogUtils.e("==== resultModel ==== " + resultModel.getMsg());
                                }
                            } else {
                                LogUtils.e("==== resultModel ==== " + resultModel.getMsg());
                            }
                        } catch (Exception e) {
                            LogUtils.e("onError" + "解析失败");
                        }
                    } else {
                        LogUtils.e("onError" + "加载失败");
                    }
                }
            }
        });
    }


    /**
     * Version names are compared for plain string inequality, not for order, so any difference
     * triggers the prompt: a server '1.2.0' against an installed '1.3.0' still offers an update.
     * If either name is null, nothing happens.
     */
    public void updatedVersion(VersionInfoEntity resultModel) {
        if (resultModel != null) {
            //版本升级
            String currentVersionName = resultModel.getVersion();  // 当前版本
            String versionName = VersionCodeUtils.getVerName(mActivity); // 本地app版本
            if (versionName != null && currentVersionName != null
                    && !versionName.equals(currentVersionName)) {
                versionUpdated(resultModel);
            }
        }
    }


    private void versionUpdated(VersionInfoEntity result) {
        // The Update button hands the server-supplied download link to the binder from the bound
        // service and then closes the dialog; downBinder holds a value only after
        // onServiceConnected has run.
        final NetworkDialog dialog = NetworkDialog.getInstance(mActivity);
        dialog.setDialogHeight(DisplayUtil.dip2px(280));
        dialog.setConfirmButton("更新", new NetworkDialog.onConfirmListener() {
            @Override
            public void OnClick() {
                if (result != null) {
                    String appDownLink = result.getAppDownLink();
                    downBinder.startDownload(mActivity, appDownLink);
                }
                dialog.dismiss();
            }
        });
        dialog.showDialog(getString(R.string.tv_version_updated_hint), true);
    }


    private DownloadService.DownBinder downBinder;

    /**
     * Saves the binder once the binding started in initView completes; onServiceDisconnected
     * leaves the stored reference as it is.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downBinder = (DownloadService.DownBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms exit. A press more than 2000 ms after the last hint
        // shows the hint again and restarts the window; a press inside the window calls appExit
        // and then ends the process with System.exit(0). For example, presses at t=10000 and
        // t=11500 exit, while presses at t=10000 and t=12500 each show the hint. Returning true
        // stops the default back handling, which would finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.getInstanc(mActivity).showToast(R.string.exit_program);
                exitTime = System.currentTimeMillis();
            } else {
                if (application != null) {
                    application.appExit();
                }
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
