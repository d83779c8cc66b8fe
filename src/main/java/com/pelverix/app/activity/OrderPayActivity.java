/*
 * Pays for a single order that arrives in the launching intent's bundle. The screen shows the
 * order amounts and picks a route from getNeedAmount. If it is above zero, the chosen WeChat or
 * Alipay checkbox sends the order id to the matching server request and then to that SDK helper.
 * Otherwise the balance is settled with points and account balance through a chain of calls that
 * must run in order: checkUserPaypass, goToPay, showCheckPayPwd, checkPayPass, payoutPoints.
 * Third-party outcomes come back through the PayResultListener methods, registered with
 * PayListenerUtils in initView and removed in onDestroy.
 */
package com.pelverix.app.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.Constants;
import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseApplication;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.UserOrderEntity;
import com.pelverix.app.entity.WeChatPayEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.events.EditFloatPopulationEvent;
import com.pelverix.app.listener.PayResultListener;
import com.pelverix.app.utils.AlipayUtils;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.NetworkUtils;
import com.pelverix.app.utils.PayListenerUtils;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.utils.WXPayUtils;
import com.pelverix.app.widget.CustomDialog;
import com.pelverix.app.widget.PayDialog;
import com.pelverix.app.widget.PayPwdEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/*支付*/
public class OrderPayActivity extends XFBaseActivity implements CompoundButton.OnCheckedChangeListener, PayResultListener {

    /**
     * These bound views are filled by ButterKnife.bind in onCreate and are null before it, so
     * initView, which writes to them, must run after the bind.
     */
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_point_pay)
    TextView tvPointPay;
    @BindView(R.id.tv_balance_pay)
    TextView tvBalancePay;
    @BindView(R.id.cb_weChat_pay)
    CheckBox cbWeChatPay;
    @BindView(R.id.cb_ali_pay)
    CheckBox cbAliPay;
    @BindView(R.id.btn_to_pay)
    Button btnToPay;
    @BindView(R.id.tv_pay_description)
    TextView tvPayDescription;

    /**
     * Mirror the two checkboxes; onViewClicked reads only these flags, never the checkboxes, and
     * tests Alipay before WeChat, so they must be kept mutually exclusive by onCheckedChanged.
     */
    private boolean mCbAliPay = false;
    private boolean mCbWeChatPay = false;
    private IWXAPI api;
    /**
     * Held so that a successful payment can also close any open OrderDetailsActivity before this
     * screen goes back.
     */
    private XFBaseApplication application;
    /**
     * Stays null when the intent has no "bundle" extra. Then initView fills no views, and a tap on
     * the pay button falls to checkUserPaypass, whose goToPay does nothing for a null order.
     */
    private UserOrderEntity userOrder;
    /**
     * Set to the empty string when the order has no id; both third-party routes refuse an empty id
     * with a toast instead of sending a request.
     */
    private String mOrderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        // The order is read from the "bundle" extra under the key "resultModel"; callers must use
        // both keys or userOrder stays null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, -768000);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this).setTitleText("支付中心").build(), ToolBarStyle.TITLE_B_T));
        // Binding has to come before initView, which registers listeners on and writes text into
        // the bound views.
        ButterKnife.bind(this);
        if (bundle != null) {
            userOrder = (UserOrderEntity) bundle.getSerializable("resultModel");
        }
        initView();
    }

    /**
     * Sets up payment defaults and fills the labels from userOrder; called once from onCreate
     * after views are bound.
     */
    private void initView() {
        application = (XFBaseApplication) getApplication();
        api = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APPID);
        // Registers this activity for pay outcomes; it is paired with removeListener in onDestroy.
        PayListenerUtils.getInstance(this).addListener(this);
        mCbAliPay = false;
        // WeChat is the default choice, so the flags already match a checked WeChat box even when
        // the setChecked call below fires no change event.
        mCbWeChatPay = true;
        // The listeners are attached before setChecked(true), so that call can run
        // onCheckedChanged and clear the Alipay flag through the usual path.
        cbAliPay.setOnCheckedChangeListener(this);
        cbWeChatPay.setOnCheckedChangeListener(this);
        if (userOrder != null) {
            // A positive getNeedAmount means cash is still owed and must go through WeChat or
            // Alipay; at zero or below both boxes are disabled and the pay button takes the points
            // and balance route.
            if ((userOrder != null && 0 < userOrder.getNeedAmount())) {
                cbAliPay.setEnabled(true);
                cbWeChatPay.setEnabled(true);
                cbWeChatPay.setChecked(true);//判断微信or支付宝是否可用
            } else {
                cbAliPay.setEnabled(false);
                cbWeChatPay.setEnabled(false);
            }
            mOrderId = TextUtils.isEmpty(userOrder.getId()) ? "" : userOrder.getId();
            tvPayAmount.setText(TextUtils.isEmpty(userOrder.getOrderAmount()) ? "" : userOrder.getOrderAmount());
            // The same getNeedScoreAmount value fills both the points figure and the yuan figure
            // in this label.
            tvPointPay.setText(userOrder.getNeedScoreAmount() + "积分抵扣" + userOrder.getNeedScoreAmount() + "元");
            tvBalancePay.setText(userOrder.getNeedUserAmount() + "元");
            tvPayDescription.setText("请在3小时内完成支付，否则订单将自动取消");
        }
    }

    /**
     * 支付方式
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Keeps at most one method selected. Worked case: with WeChat checked the user checks
        // Alipay; mCbAliPay becomes true, cbWeChatPay.setChecked(false) re-enters here on the
        // WeChat branch with b false and clears mCbWeChatPay, and the following line clears it
        // again. Unchecking the only checked box leaves both flags false, which onViewClicked
        // reports as a failure toast.
        switch (compoundButton.getId()) {
            case R.id.cb_weChat_pay:
                if (b) {
                    mCbWeChatPay = true;
                    mCbAliPay = true;
                    cbAliPay.setChecked(false);
                    mCbAliPay = false;
                } else {
                    mCbWeChatPay = false;
                }
                break;
            case R.id.cb_ali_pay:
                if (b) {
                    mCbAliPay = true;
                    mCbWeChatPay = true;
                    cbWeChatPay.setChecked(false);
                    mCbWeChatPay = false;
                } else {
                    mCbAliPay = false;
                }
                break;
        }
    }

    /**
     * 去支付
     */
    @OnClick(R.id.btn_to_pay)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_to_pay:
                // Chooses between third-party payment, when cash is owed, and the
                // password-protected points and balance payment otherwise, including when
                // userOrder is null.
                if (userOrder != null && 0 < userOrder.getNeedAmount()) {
                    if (mCbAliPay) {
                        if (!TextUtils.isEmpty(mOrderId)) {
                            //支付宝支付
                            OrderPayActivity.this.getAlipayurl(mOrderId);
                        } else {
                            ToastUtils.getInstanc(mActivity).showToast("获取订单信息失败");
                        }
                    } else if (mCbWeChatPay) {
                        //微信支付
                        if (!TextUtils.isEmpty(mOrderId)) {
                            getWeChatPay(mOrderId);
                        } else {
                            ToastUtils.getInstanc(mActivity).showToast("获取订单信息失败");
                        }
                    } else {
                        ToastUtils.getInstanc(mActivity).showToast("获取订单信息失败!请稍后重试");
                    }
                } else {
                    checkUserPaypass();
                }
                break;
        }
    }

    //判断用户支付密码是否设置
    protected void checkUserPaypass() {
        // Each callback below calls hide first, so the loading view closes on error, empty body,
        // non-JSON and parse failure alike.
        showLoading("加载中...");
        NetworkRequest.checkUserPaypass(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String s, int i) {
                hide(-1, "");
                LogUtils.e("onResponse" + " ===== " + s);
                if (!TextUtils.isEmpty(s)) {
                    if (JudgeJsonUtil.isJsonString(s)) {
                        try {
                            XFBaseModel<String> resultModel = new Gson().fromJson(s, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
                            if (resultModel != null) {
                                if (200 == resultModel.getCode() || 0 == resultModel.getCode() || 1005 == resultModel.getCode() || 1000 == resultModel.getCode()) {
                                    goToPay();
                                } else {
                                    showToastDialog();
                                }
                            } else {
                                ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                LogUtils.e("onError" + resultModel.getMsg());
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
     * Maps the order's amounts to the payment type sent to the server: "3" when both points and
     * balance are owed, "1" for points only, "2" for balance only. Example: score 5 and user
     * amount 0 gives "1". When both are zero no dialog opens and nothing happens.
     */
    private void goToPay() {
        //支付
        if (userOrder != null && userOrder.getNeedScoreAmount() > 0 && userOrder != null && userOrder.getNeedUserAmount() > 0) {
            showCheckPayPwd("3");
        } else if (userOrder != null && userOrder.getNeedScoreAmount() > 0) {
            showCheckPayPwd("1");
        } else if (userOrder != null && userOrder.getNeedUserAmount() > 0) {
            showCheckPayPwd("2");
        }
    }


    /**
     * 没有设置密码弹窗
     */
    private void showToastDialog() {
        final CustomDialog dialog = CustomDialog.getInstance(mActivity);
        dialog.setPonButton("关闭", new CustomDialog.LeftListener() {
            @Override
            public void OnClick() {
                dialog.dismiss();
            }
        });
        dialog.setBakButton("去设置", new CustomDialog.RightListener() {
            @Override
            public void OnClick() {
                Bundle bundle = new TitleResourceBuilder(mActivity).setTitleText("验证手机号").setPreviousName("返回").build();
                bundle.putString("types", "SETTINGS");
                bundle.putString("action", "orderAction");
                intoActivity(SetPayPwdPhoneActivity.class, bundle);
                dialog.dismiss();
            }
        });
        dialog.showDialog("亲！你还未设置支付密码，请先设置支付密码", true);
    }

    /**
     * Collects the pay password. The type string i is passed unchanged through checkPayPass to
     * payoutPoints. The forget link opens the same phone check screen with types "FORGET".
     */
    private void showCheckPayPwd(final String i) {
        final PayDialog payDialog = PayDialog.getInstance(mActivity);
        payDialog.setForgetPayPwdListener("忘记密码", new PayDialog.ForgetPayPwdListener() {
            @Override
            public void OnClick() {
                //忘记支付密码
                Bundle bundle = new TitleResourceBuilder(mActivity).setTitleText("验证手机号").setPreviousName("返回").build();
                bundle.putString("types", "FORGET");
                intoActivity(SetPayPwdPhoneActivity.class, bundle);
            }
        });
        payDialog.showDialog("请输入支付密码", new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onAfterTextChanged(String text) {

            }

            @Override
            public void onFinish(String str) {
                checkPayPass(i, str);
                payDialog.dismiss();
            }
        }, false);
    }

    /**
     * Verifies the entered password with the server and, on one of the accepted codes, pays the
     * order with the type chosen in goToPay.
     */
    private void checkPayPass(final String i, String payPwd) {
        showLoading("加载中...");
        NetworkRequest.checkPayPass(payPwd, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String s, int i1) {
                hide(-1, "");
                LogUtils.e("onResponse" + " ===== " + s);
                if (!TextUtils.isEmpty(s)) {
                    if (JudgeJsonUtil.isJsonString(s)) {
                        try {
                            XFBaseModel<String> resultModel = new Gson().fromJson(s, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
                            if (resultModel != null) {
                                if (200 == resultModel.getCode() || 0 == resultModel.getCode() || 1005 == resultModel.getCode() || 1000 == resultModel.getCode()) {
                                    payoutPoints(mOrderId, i);
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取优惠券列表数据失败！请稍后重试" : resultModel.getMsg());
                                }
                            } else {
                                ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                LogUtils.e("onError" + resultModel.getMsg());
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
     * Final step of the points and balance chain. On an accepted code it shows the server message
     * or a default success text, posts EditFloatPopulationEvent, closes OrderDetailsActivity and
     * leaves this screen, the same steps as onPaySuccess.
     */
    private void payoutPoints(String orderId, String type) {
        showLoading("支付中...");
        NetworkRequest.payScoreOrAmount(orderId, type, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String s, int i) {
                hide(-1, "");
                LogUtils.e("onResponse" + " ===== " + s);
                if (!TextUtils.isEmpty(s)) {
                    if (JudgeJsonUtil.isJsonString(s)) {
                        try {
                            XFBaseModel<String> resultModel = new Gson().fromJson(s, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
                            if (resultModel != null) {
                                if (200 == resultModel.getCode() || 0 == resultModel.getCode() || 1005 == resultModel.getCode() || 1000 == resultModel.getCode()) {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "支付成功" : resultModel.getMsg());
                                    EventBus.getDefault().post(new EditFloatPopulationEvent());
                                    if (application != null) {
                                        application.finishActivity(OrderDetailsActivity.class);
                                    }
                                    onBackPressed();
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取优惠券列表数据失败！请稍后重试" : resultModel.getMsg());
                                }
                            } else {
                                ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                LogUtils.e("onError" + resultModel.getMsg());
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
     * 支付宝支付方式
     */
    private void getAlipayurl(String mOrderId) {
        if (-1 != NetworkUtils.getNetWorkState(mActivity)) {
            showLoading("获取中...");
            NetworkRequest.getAlipay(mOrderId, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hide(-1, "");
                    LogUtils.e("onError" + e.getMessage());
                    ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    hide(-1, "");
                    LogUtils.e("onResponse" + " ===== " + response);
                    if (!TextUtils.isEmpty(response)) {
                        if (JudgeJsonUtil.isJsonString(response)) {
                            try {
                                XFBaseModel<String> result = new Gson().fromJson(response, new TypeToken<XFBaseModel<String>>() {
                                }.getType());
                                if (result != null) {
                                    if (result.getCode() == 0 || 200 == result.getCode() || 1000 == result.getCode() || 1005 == result.getCode()) {
                                        // The payment string comes back in the msg field, not in
                                        // data, and it is handed to AlipayUtils only when it is
                                        // not empty.
                                        if (!TextUtils.isEmpty(result.getMsg())) {
                                            if (!TextUtils.isEmpty(result.getMsg())) {
                                                //支付
                                                AlipayUtils.getInstance(mActivity).goToAliPay(result.getMsg());
                                            }
                                        } else {
                                            ToastUtils.getInstanc(mActivity).showToast("获取订单支付信息失败");
                                        }
                                    } else {
                                        // On a rejected code the same msg field carries the
                                        // server's error text, which is shown as it is.
                                        ToastUtils.getInstanc(mActivity).showToast(result.getMsg());
                                    }
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast("网络请求失败，请稍后重试");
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
        } else {
            RegexUtils.showNetworkDialog(mActivity);
        }
    }

    /**
     * 微信支付
     */
    private void getWeChatPay(String mOrderId) {
        showLoading("加载中...");
        NetworkRequest.getUserOrderWechatPayInfo(mOrderId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String s, int i) {
                hide(-1, "");
                LogUtils.e("onResponse" + " ===== " + s);
                if (!TextUtils.isEmpty(s)) {
                    if (JudgeJsonUtil.isJsonString(s)) {
                        try {
                            XFBaseModel<WeChatPayEntity> resultModel = new Gson().fromJson(s, new TypeToken<XFBaseModel<WeChatPayEntity>>() {
                            }.getType());
                            if (resultModel != null) {
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    //微信支付
                                    if (resultModel.getData() != null) {
                                        WeChatPayEntity wechatPayInfo = resultModel.getData();
                                        if (wechatPayInfo != null) {
                                            goToWeChatPay(wechatPayInfo);
                                        }
                                    } else {
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取微信支付信息失败" : resultModel.getMsg());
                                    }
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取微信支付信息失败" : resultModel.getMsg());
                                }
                            } else {
                                ToastUtils.getInstanc(mActivity).showToast("网络请求失败，请稍后重试");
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
     * Copies the server's parameters one by one into the WXPayUtils builder, including the sign,
     * and calls toWXPayNotSign. No signature is computed in this class, so every field, the sign
     * included, must come from the server response.
     */
    private void goToWeChatPay(WeChatPayEntity wechatPayInfo) {
        if (wechatPayInfo != null) {
            //构建，拉起微信支付
            WXPayUtils.WXPayBuilder wxPayBuilder = new WXPayUtils.WXPayBuilder()
                    .setAppId(wechatPayInfo.getAppId())//应用ID
                    .setPartnerId(wechatPayInfo.getMchId())//商户号
                    .setPrepayId(wechatPayInfo.getPrepayId())//统一下单订单号
                    .setPackageValue(wechatPayInfo.getPack())//扩展字段
                    .setNonceStr(wechatPayInfo.getNonceStr())//随机串
                    .setTimeStamp(wechatPayInfo.getTimestamp())//时间戳
                    .setSign(wechatPayInfo.getSign());//签名
            wxPayBuilder.build().toWXPayNotSign(mActivity);
        }
    }

    /**
     * Called through the PayListenerUtils registration; it repeats the success steps of
     * payoutPoints so both routes end the same way.
     */
    @Override
    public void onPaySuccess() {
        ToastUtils.getInstanc(mActivity).showToast("支付成功");
        EventBus.getDefault().post(new EditFloatPopulationEvent());
        if (application != null) {
            application.finishActivity(OrderDetailsActivity.class);
        }
        onBackPressed();
    }

    @Override
    public void onPayError() {
        ToastUtils.getInstanc(mActivity).showToast("支付失败");
    }

    @Override
    public void onPayCancel() {
        ToastUtils.getInstanc(mActivity).showToast("支付取消");
    }

    // 拦截返回键
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            boolean isIt = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        isIt = true;
                    }
                    break;
                default:
                    break;
            }
            return isIt;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance(this).removeListener(this);
    }


}
