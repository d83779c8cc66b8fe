/*
 * Shows a three-column grid of recharge packages loaded from the server and lets the user pay for
 * one through Alipay or WeChat Pay. Tapping a package starts two requests in a chain:
 * generateRechargeOrders turns the package id into an order, then getPayorder turns that order's
 * id into payId. Checking a pay-method box uses payId to fetch either an Alipay order string into
 * orderInfo or WeChat parameters into payEntity. The confirm button hands whichever result is
 * ready to the matching pay utility. Pay results come back through the PayResultListener methods,
 * which are registered in onCreate and removed in onDestroy.
 */
package com.pelverix.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.adapter.base.BaseRecyclerViewAdapter;
import com.pelverix.app.adapter.base.BaseViewHolder;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.RechargeEntity;
import com.pelverix.app.entity.WeChatPayEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 充值
 */
public class RechargeActivity extends XFBaseActivity implements CompoundButton.OnCheckedChangeListener, PayResultListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.cb_ali_pay)
    CheckBox cbAliPay;
    @BindView(R.id.cb_weChat_pay)
    CheckBox cbWeChatPay;

    @BindView(R.id.btn_confirm_recharge)
    Button btnConfirmRecharge;
    private BaseRecyclerViewAdapter<RechargeEntity> recyclerViewAdapter;

    private List<RechargeEntity> recycleViewData;

    /**
     * Alipay order string taken from the msg field of the getAlipayurl response. The confirm
     * button reads it, and every grid tap clears it.
     */
    private String orderInfo;
    /**
     * WeChat Pay parameters filled by getWechatPayInfo. goToWeChatPay only launches a payment when
     * this is non-null.
     */
    private WeChatPayEntity payEntity;

    /*解决连续点击两次判断*/
    private int lastPressIndex = -1;//确保列表项连续点击两次才能取消选中
    /**
     * These flags track which pay box is checked. onCheckedChanged keeps at most one of them true,
     * and onViewClicked reads them.
     */
    private boolean mCbAliPay = false;
    private boolean mCbWeChatPay = false;

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Set to true only in convertItem, when a row is drawn selected. Nothing in this class sets it
     * back to false, so after the first selected draw the pay boxes and the confirm button stop
     * showing the choose-an-amount toast.
     */
    private boolean isSelected = false;

    /**
     * Position that was tapped twice in a row. The next bind of that row draws it selected and
     * resets this to -1.
     */
    private int myTag = -1;
    /**
     * Id returned by getPayorder. It is the request id for both getAlipayurl and getWechatPayInfo.
     */
    private String payId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        this.getIntent().getBundleExtra("bundle");

        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xFFF44800);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this)
                .setTitleText("充值")
                .build(), ToolBarStyle.TITLE_B_T));

        // Binding must come before initData and initView, because both use recyclerView and the
        // two checkboxes.
        ButterKnife.bind(this);
        // Registers for pay results. onDestroy removes the same listener.
        PayListenerUtils.getInstance(this).addListener(this);

        initData();
        initView();

    }

    /**
     * Starts the package request first. It then builds an empty list, a three-column grid and the
     * adapter over that list. convertItem draws each row, and the click listener drives selection
     * and order creation.
     */
    private void initData() {
        getRechargeData();

        recycleViewData = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        recyclerViewAdapter = new BaseRecyclerViewAdapter<RechargeEntity>(mActivity, null
                , recyclerView, recycleViewData
                , R.layout.item_recharge_layout) {

            @Override
            public void convertItem(Context mContext, RecyclerView.ViewHolder holder, int position, RechargeEntity item) {

                if (holder instanceof BaseViewHolder) {
                    BaseViewHolder viewHolder = (BaseViewHolder) holder;
                    try {
                        LinearLayout linearLayout = (LinearLayout) viewHolder.getView(R.id.layout);
                        // Example: amount 50, code 500 and give code 100 give "50元" and
                        // "500积分\n赠送:100". With an empty give code, the second line is left blank.
                        String giveCode = "";
                        if (!TextUtils.isEmpty(item.getRechargeGiveCode())) {
                            giveCode = "赠送:" + item.getRechargeGiveCode();
                        }
                        viewHolder.setText(R.id.tv_recharge_amount, item.getRechargeAmount() + "元");
                        viewHolder.setText(R.id.tv_recharge_code, item.getRechargeCode() + "积分\n" + giveCode);
                        // 与上次点击的位置相同，或刚被取消后再次标记的位置，则显示为选中
                        if (viewHolder.getAdapterPosition() == lastPressIndex || myTag == position) {
                            linearLayout.setSelected(true);
                            isSelected = true;
                            myTag = -1;
                        } else {
                            linearLayout.setSelected(false);
                        }

                    } catch (Exception e) {
                        // A failure while drawing a row is only logged, so the row may be left
                        // partly drawn.
                        e.printStackTrace();
                        LogUtils.e("==========" + e);
                    }
                }
            }
        };

        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.autoRefresh();

        recyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the row that is already lastPressIndex moves it into myTag instead of
                // keeping it as the last press.
                if (lastPressIndex == position) {
                    lastPressIndex = -1;
                    myTag = position;
                } else {
                    lastPressIndex = position;
                }
                // Rebinds every visible row so convertItem can move the highlight and set
                // isSelected.
                recyclerViewAdapter.notifyDataSetChanged();

                // Every tap, including the deselecting second tap, requests a new recharge order
                // for that position. The earlier order's payId and pay information are dropped and
                // the pay method is chosen again, which fetches the information for the new payId.
                payId = null;
                orderInfo = null;
                payEntity = null;
                // If a box was checked, unchecking it fires onCheckedChanged, which clears
                // mCbAliPay or mCbWeChatPay. This stops the confirm button from reusing the
                // previous method.
                cbAliPay.setChecked(false);
                cbWeChatPay.setChecked(false);
                if (recycleViewData != null) {
                    // The package id is the input to generateRechargeOrders. An empty id only
                    // shows a toast and leaves payId null.
                    String id = recycleViewData.get(position).getId();
                    if (!TextUtils.isEmpty(id)) {
                        generateRechargeOrders(id);
                    } else {
                        ToastUtils.getInstanc(mActivity).showToast("订单id为空");
                    }
                }
                LogUtils.i(" ======= rechargeAmount ======= " + recycleViewData.get(position).getRechargeAmount());
                LogUtils.i(" ======= rechargeCode ======= " + recycleViewData.get(position).getRechargeCode());
            }
        });
    }

    /**
     * The listeners are attached after ButterKnife.bind, so both boxes send their changes through
     * onCheckedChanged.
     */
    private void initView() {
        mCbAliPay = false;
        mCbWeChatPay = false;
        cbAliPay.setOnCheckedChangeListener(this);
        cbWeChatPay.setOnCheckedChangeListener(this);
    }

    private void getRechargeData() {
        // A network state of -1 means there is no connection here. The dialog is shown and no
        // request is sent.
        int netWorkState = NetworkUtils.getNetWorkState(mActivity);
        if (-1 == netWorkState) {
            RegexUtils.showNetworkDialog(mActivity);
        } else {
            showLoading("加载中...");

            NetworkRequest.rechargeActivityDetails(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Each callback calls hide first, so the loading view from showLoading is
                    // dismissed on every outcome.
                    hide(-1, "");
                    LogUtils.e("onError" + e.getMessage());
                    ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    hide(-1, "");
                    LogUtils.e("onResponse ===== " + response);

                    // Empty or non-JSON responses and parse exceptions are only logged. The grid
                    // stays empty and no toast is shown.
                    if (!TextUtils.isEmpty(response)) {
                        if (JudgeJsonUtil.isJsonString(response)) {
                            try {
                                Gson gson = new Gson();
                                // The TypeToken keeps the generic List<RechargeEntity> type so
                                // Gson can build the nested entities.
                                Type type = new TypeToken<XFBaseModel<List<RechargeEntity>>>() {
                                }.getType();
                                XFBaseModel<List<RechargeEntity>> dataSourceModel = gson.fromJson(response, type);
                                setData(dataSourceModel);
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
    }

    /**
     * 解析数据
     */
    private void setData(XFBaseModel<List<RechargeEntity>> dataSourceModel) {
        if (dataSourceModel != null) {
            // A response is accepted when data is non-null with code 0, or for code 200 or 1005
            // whatever data holds. For example, code 0 with null data falls through to the toast
            // showing msg.
            if ((dataSourceModel.getData() != null && dataSourceModel.getCode() == 0) || 200 == dataSourceModel.getCode() || 1005 == dataSourceModel.getCode()) {
                recyclerViewAdapter.refreshComplete(dataSourceModel.getData());
            } else {
                ToastUtils.getInstanc(mActivity).showToast(dataSourceModel.getMsg());
                LogUtils.e("onError" + dataSourceModel.getMsg());

            }
        } else {
            LogUtils.e("onError");
        }
    }

    /**
     * 生成充值订单
     */
    public void generateRechargeOrders(String id) {

        // Unlike getRechargeData, no network-state check is made before this request.
        showLoading("获取中...");
        NetworkRequest.generateRechargeOrders(id, new StringCallback() {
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
                            Type type = new TypeToken<XFBaseModel<RechargeEntity>>() {
                            }.getType();
                            XFBaseModel<RechargeEntity> dataSourceModel = gson.fromJson(response, type);

                            if (dataSourceModel != null) {
                                // Codes 0, 200, 1000 and 1005 all count as success here. Code 1000
                                // is one that setData does not accept.
                                if (dataSourceModel.getCode() == 0 || 200 == dataSourceModel.getCode() || 1000 == dataSourceModel.getCode() || 1005 == dataSourceModel.getCode()) {
                                    RechargeEntity data = dataSourceModel.getData();
                                    if (data != null) {
                                        // The id of the newly created order, not the package id,
                                        // is passed on to getPayorder.
                                        getPayorder(data.getId());
                                    } else {
                                        ToastUtils.getInstanc(mActivity).showToast("订单获取失败，请稍后重试");
                                    }

                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(dataSourceModel.getMsg());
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
     * 获取订单支付
     *
     * @param id
     */
    private void getPayorder(String id) {
        // An empty id returns without a request or a toast. payId then stays null, so choosing a
        // pay method shows the order-failed toast.
        if (!TextUtils.isEmpty(id)) {

            showLoading("获取订单详情...");
            NetworkRequest.getPayorder(id, new StringCallback() {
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
                                Type type = new TypeToken<XFBaseModel<RechargeEntity>>() {
                                }.getType();
                                XFBaseModel<RechargeEntity> dataSourceModel = gson.fromJson(response, type);

                                if (dataSourceModel != null) {
                                    if (dataSourceModel.getCode() == 0 || 200 == dataSourceModel.getCode() || 1000 == dataSourceModel.getCode() || 1005 == dataSourceModel.getCode()) {
                                        RechargeEntity data = dataSourceModel.getData();
                                        if (data != null) {
                                            // payId is set only here. The pay-method boxes need it
                                            // before they can fetch pay information.
                                            payId = data.getId();
                                        } else {
                                            ToastUtils.getInstanc(mActivity).showToast("订单获取失败，请稍后重试");
                                        }

                                    } else {
                                        ToastUtils.getInstanc(mActivity).showToast(dataSourceModel.getMsg());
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
    }

    private void getAlipayurl(String id) {
        // The same connection check as in getRechargeData: with no connection, only the dialog is
        // shown.
        int netWorkState = NetworkUtils.getNetWorkState(mActivity);
        if (-1 == netWorkState) {
            RegexUtils.showNetworkDialog(mActivity);
        } else {
            showLoading("获取中...");

            NetworkRequest.getAlipayurl(id, new StringCallback() {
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
                                Type type = new TypeToken<XFBaseModel<String>>() {
                                }.getType();
                                XFBaseModel<String> dataSourceModel = gson.fromJson(response, type);

                                if (dataSourceModel != null) {
                                    if (dataSourceModel.getCode() == 0 || 200 == dataSourceModel.getCode() || 1000 == dataSourceModel.getCode() || 1005 == dataSourceModel.getCode()) {
                                        // The Alipay order string comes in the msg field, not in
                                        // data. A success code with an empty msg is reported as a
                                        // failure.
                                        if (!TextUtils.isEmpty(dataSourceModel.getMsg())) {
                                            orderInfo = dataSourceModel.getMsg();
                                        } else {
                                            ToastUtils.getInstanc(mActivity).showToast("获取订单支付信息失败");
                                        }

                                    } else {
                                        ToastUtils.getInstanc(mActivity).showToast(dataSourceModel.getMsg());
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
    }

    private void aliPayPayment(String orderInfo) {
        // An empty string is ignored without a toast, because onViewClicked only checks for null
        // before calling this.
        if (!TextUtils.isEmpty(orderInfo)) {
            AlipayUtils.getInstance(mActivity).goToAliPay(orderInfo);
        }

    }

    /**
     * @param buttonView 当前选中的对象
     * @param isChecked  是否选中
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_ali_pay:
                // When no package has been selected, the box is forced back off and a toast asks
                // for an amount first.
                if (isSelected) {
                    if (isChecked) {
                        // The other box is unchecked so that only one method stays chosen. The
                        // other box's flag ends up false whether or not its listener fired.
                        mCbAliPay = true;
                        mCbWeChatPay = true;
                        cbWeChatPay.setChecked(false);
                        mCbWeChatPay = false;
                        // Each check starts a new fetch for the current payId. orderInfo arrives
                        // asynchronously, so pressing confirm before the response shows the
                        // failure toast.
                        if (!TextUtils.isEmpty(payId)) {
                            getAlipayurl(payId);
                        } else {
                            ToastUtils.getInstanc(mActivity).showToast("订单获取失败，请稍后重试");
                        }
                    } else {
                        // Unchecking only clears the flag. The fetched orderInfo stays until the
                        // next grid tap.
                        mCbAliPay = false;
                    }
                } else {
                    cbAliPay.setChecked(false);
                    ToastUtils.getInstanc(mActivity).showToast("请先选择充值金额！");
                }
                break;
            case R.id.cb_weChat_pay:
                if (isSelected) {
                    if (isChecked) {
                        // Mirrors the Alipay branch, but the fetched result lands in payEntity
                        // instead of orderInfo.
                        mCbWeChatPay = true;
                        mCbAliPay = true;
                        cbAliPay.setChecked(false);
                        mCbAliPay = false;
                        if (!TextUtils.isEmpty(payId)) {
                            getWechatPayInfo(payId);
                        } else {
                            ToastUtils.getInstanc(mActivity).showToast("订单获取失败，请稍后重试");
                        }
                    } else {
                        mCbWeChatPay = false;
                    }
                } else {
                    cbWeChatPay.setChecked(false);
                    ToastUtils.getInstanc(mActivity).showToast("请先选择充值金额！");
                }
                break;
        }
    }

    /**
     * 获取微信订单支付信息
     *
     * @param id
     */
    private void getWechatPayInfo(String id) {

        // As in generateRechargeOrders, no network-state check is made before this request.
        showLoading("加载中...");
        NetworkRequest.getWechatPayInfo(id, new StringCallback() {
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
                            Type type = new TypeToken<XFBaseModel<WeChatPayEntity>>() {
                            }.getType();
                            XFBaseModel<WeChatPayEntity> dataSourceModel = gson.fromJson(response, type);

                            if (dataSourceModel != null) {
                                if (dataSourceModel.getCode() == 0 || 200 == dataSourceModel.getCode() || 1000 == dataSourceModel.getCode() || 1005 == dataSourceModel.getCode()) {
                                    // When data is missing, the server msg is shown, or a default
                                    // text if msg is empty.
                                    if (dataSourceModel.getData() != null) {
                                        payEntity = dataSourceModel.getData();
                                    } else {
                                        String msg = dataSourceModel.getMsg();
                                        if (TextUtils.isEmpty(msg)) {
                                            msg = "获取微信支付信息失败";
                                        }
                                        ToastUtils.getInstanc(mActivity).showToast(msg);
                                    }

                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(dataSourceModel.getMsg());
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
     * 跳转微信支付
     */
    private void goToWeChatPay() {

        // payEntity is filled asynchronously by getWechatPayInfo. Pressing confirm before that
        // response arrives ends in the else branch's toast.
        if (payEntity != null) {
            WXPayUtils.WXPayBuilder wxPayBuilder = new WXPayUtils.WXPayBuilder();
            // Server fields map across by name: mchId becomes the partner id and pack becomes the
            // package value. The sign is taken from the server response and passed to
            // toWXPayNotSign.
            wxPayBuilder.setAppId(payEntity.getAppId())
                    .setPartnerId(payEntity.getMchId())
                    .setPrepayId(payEntity.getPrepayId())
                    .setPackageValue(payEntity.getPack())
                    .setNonceStr(payEntity.getNonceStr())
                    .setTimeStamp(payEntity.getTimestamp())
                    .setSign(payEntity.getSign())
                    .build()
                    .toWXPayNotSign(mActivity);
        } else {
            ToastUtils.getInstanc(mActivity).showToast("获取订单支付信息失败");
        }

    }

    @Override
    public void onPaySuccess() {
        ToastUtils.getInstanc(mActivity).showToast("支付成功");
        // After a successful payment, the screen closes through the normal back handling.
        RechargeActivity.this.onBackPressed();
    }

    @Override
    public void onPayError() {
        ToastUtils.getInstanc(mActivity).showToast("支付失败");
    }

    @Override
    public void onPayCancel() {
        ToastUtils.getInstanc(mActivity).showToast("支付取消");
    }

    /**
     * A payment starts only when a package has been drawn selected and a method flag is set.
     * mCbAliPay is tested first.
     */
    @OnClick(R.id.btn_confirm_recharge)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm_recharge:
                if (isSelected) {
                    if (mCbAliPay) {
                        if (orderInfo != null) {
                            aliPayPayment(orderInfo);
                        } else {
                            ToastUtils.getInstanc(mActivity).showToast("获取订单支付信息失败");
                        }
                    } else if (mCbWeChatPay) {
                        //微信支付
                        goToWeChatPay();
                    } else {
                        ToastUtils.getInstanc(mActivity).showToast("请选择支付方式");
                    }
                } else {
                    ToastUtils.getInstanc(mActivity).showToast("请先选择充值金额！");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener call in onCreate.
        PayListenerUtils.getInstance(this).removeListener(this);
    }
}
