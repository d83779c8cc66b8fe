/*
 * Runs the withdrawal screen: it loads the user's bound card, maximum amount and fee rate from the
 * server, previews the fee while an amount is typed, and submits a withdrawal request. onCreate
 * sets up the title bar, binds the views and calls initView, which attaches the amount watcher and
 * starts getWithdrawInfo. That response reaches setViewData, which fills the shared fields
 * mCardId, maxMoney and handlingFee. onActivityResult can replace mCardId when a card is picked.
 * The click handler and the watcher read these fields, and a valid confirm click ends in
 * applyWithdrawal, which closes the screen on success.
 */
package com.pelverix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.pelverix.app.entity.WithdrawEntity;
import com.pelverix.app.enums.BankEnum;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.MoneyTextExecuter;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * description:提现页面
 */
public class WithdrawActivity extends XFBaseActivity {
    @BindView(R.id.add_bank_card_layout)
    LinearLayout addBankCardLayout;
    @BindView(R.id.iv_bank_card)
    ImageView ivBankCard;
    @BindView(R.id.tv_bank_card_name)
    TextView tvBankCardName;
    @BindView(R.id.tv_bank_card_number)
    TextView tvBankCardNumber;
    @BindView(R.id.choose_bank_card_layout)
    LinearLayout chooseBankCardLayout;
    @BindView(R.id.et_withdraw)
    EditText etWithdraw;
    @BindView(R.id.btn_full_withdrawal)
    TextView btnFullWithdrawal;
    @BindView(R.id.tv_not_withdraw)
    TextView tvNotWithdraw;
    @BindView(R.id.tv_handling_fee)
    TextView tvHandlingFee;
    @BindView(R.id.btn_confirm_withdrawal)
    Button btnConfirmWithdrawal;
    /**
     * 金额输入框输入辅助类
     */
    private MoneyTextExecuter moneyTextExecuter;
    /**
     * Id of the card a withdrawal is sent to. setViewData sets it from the server and
     * onActivityResult sets it from the card list. While it is null or empty, the confirm click
     * shows "请选择提现银行卡" and sends nothing.
     */
    private String mCardId;
    /**
     * Upper limit in whole units as reported by the server. It stays 0 until the info response
     * arrives, so before then any positive amount counts as over the limit on confirm.
     */
    private int maxMoney;
    /**
     * Fee rate as a percent string, for example "0.6". It is set only when a complete card is
     * returned, so with no bound card it stays null and the fee preview stays at 0.00.
     */
    private String handlingFee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xFFF44800);
        ChangeTitleEvent changeTitleEvent = new ChangeTitleEvent(new TitleResourceBuilder(this)
                .setTitleText("提现")
                .setTitleRightText("提现记录")
                .build(), ToolBarStyle.TITLE_B_T_T);
        changeTitle(changeTitleEvent);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must also come before initView, whose first lines use the bound fields.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        // Default fee text, shown until both an amount and a rate are present.
        tvHandlingFee.setText(Html.fromHtml("手续费<font color='#f44800'>0.00</font>"));
        etWithdraw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Recomputes the fee preview on every edit. The amount is parsed as a decimal, so
            // input such as "12.5" is accepted. Example: 500 at rate "0.6" gives 500 *
            // 0.006 = 3.0 shown as the fee.
            @Override
            public void afterTextChanged(Editable s) {
                // Both values are required: an empty amount or an unknown rate resets the preview
                // to 0.00.
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(handlingFee)) {
                    double price = RegexUtils.toDouble(s.toString());
                    double rateValue = (Double.parseDouble(handlingFee)) / 100;
                    tvHandlingFee.setText(Html.fromHtml("手续费<font color='#f44800'>" + RegexUtils.toDecimal(price * rateValue) + "</font>"));
                } else {
                    tvHandlingFee.setText(Html.fromHtml("手续费<font color='#f44800'>0.00</font>"));
                }
            }
        });
        // The info request starts after the watcher is attached. A rate that arrives later affects
        // only the next edit, so text already in the box keeps its old fee line until it changes.
        getWithdrawInfo();
    }

    private void getWithdrawInfo() {
        // The loading view opened here is dismissed by hide(-1, "") at the start of both the error
        // and the response callback.
        showLoading("加载中...");
        NetworkRequest.getWithdraw(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1, "");
                // Empty or non-JSON bodies are only logged further down, so the user sees no
                // message in those cases.
                LogUtils.e("onResponse ===== " + response);
                // 判空操作

                if (!TextUtils.isEmpty(response)) {
                    // 判断是否json
                    if (JudgeJsonUtil.isJsonString(response)) {
                        // Parse errors are logged and shown as "获取提现信息失败"; the screen
                        // stays unchanged.
                        try {
                            Gson gson = new Gson();
                            // 解析成 Model
                            XFBaseModel<WithdrawEntity> resultModel = gson.fromJson(response, new TypeToken<XFBaseModel<WithdrawEntity>>() {
                            }.getType());
                            // 判空操作
                            if (resultModel != null) {
                                // 判断状态逻辑
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    if (resultModel.getData() != null) {
                                        // setViewData runs only on a success code with non-null
                                        // data. Otherwise the fields keep their defaults: maxMoney
                                        // 0 and mCardId null.
                                        setViewData(resultModel.getData());
                                    } else {
                                        // msg的错误提示
                                        ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取提现信息失败" : resultModel.getMsg());
                                    }

                                } else {
                                    // msg的错误提示
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取提现信息失败" : resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                            } else {
                                // 解析对象不成功时 , 需要干的业务
                                ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "获取提现信息失败" : resultModel.getMsg());
                            }
                        } catch (Exception e) {
                            // 解析不成功时 , 需要干的业务
                            LogUtils.e("onError解析失败");
                            ToastUtils.getInstanc(mActivity).showToast("获取提现信息失败");
                        }
                    } else {
                        // 不是json 干的事情
                        LogUtils.e("onError加载失败");
                    }
                } else {
                    // 为空判断
                    LogUtils.e("onError加载失败");
                }
            }
        });

    }

    /**
     * 刷新数据
     */
    private void setViewData(WithdrawEntity data) {
        // A card is treated as bound only when its id, name and number are all non-empty. If any
        // is missing, the add-card entry is shown instead and handlingFee is not updated.
        if (data != null) {
            if (TextUtils.isEmpty(data.getCardId()) || TextUtils.isEmpty(data.getCardName()) || TextUtils.isEmpty(data.getCardNo())) {
                chooseBankCardLayout.setVisibility(View.GONE);
                addBankCardLayout.setVisibility(View.VISIBLE);
            } else {
                handlingFee = data.getPayMoneyRate();
                chooseBankCardLayout.setVisibility(View.VISIBLE);
                addBankCardLayout.setVisibility(View.GONE);
                mCardId = TextUtils.isEmpty(data.getCardId()) ? "" : data.getCardId();
                tvBankCardName.setText(TextUtils.isEmpty(data.getCardName()) ? "" : data.getCardName());
                // The number is shown masked through getHideBankCardNum, while the full id is kept
                // in mCardId for the request.
                tvBankCardNumber.setText(TextUtils.isEmpty(data.getCardNo()) ? "" : RegexUtils.getHideBankCardNum(data.getCardNo()));
                // The card icon is chosen by the bank name text, so the name the server returns
                // decides which image appears.
                ivBankCard.setImageResource(BankEnum.getRes(data.getCardName()));
            }
            // The limit is applied whether or not a card is bound. For example, a maxMoney of 500
            // gives the hint "可提现500元" and the line "最多可提现500元".
            etWithdraw.setHint("可提现" + data.getMaxMoney() + "元");
            maxMoney = data.getMaxMoney();
            tvNotWithdraw.setText("最多可提现" + data.getMaxMoney() + "元");

        }

    }

    /**
     * 文本输入完毕检验
     */
    private void onAddChange() {
        double withdraw = RegexUtils.toDouble(etWithdraw.getText().toString());
        if (withdraw > 0.01) {
            btnConfirmWithdrawal.setEnabled(true);
            btnConfirmWithdrawal.setBackgroundResource(R.drawable.item_btn_style);
        } else {
            btnConfirmWithdrawal.setEnabled(false);
            btnConfirmWithdrawal.setBackgroundResource(R.drawable.item_btn_gray_style);
        }
    }

    /**
     * All five clickable views share this handler and are told apart by id. tv_title_right_text is
     * the right-hand text of the title bar set up in onCreate.
     */
    @OnClick({R.id.tv_title_right_text, R.id.add_bank_card_layout, R.id.choose_bank_card_layout, R.id.btn_full_withdrawal, R.id.btn_confirm_withdrawal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right_text://提现记录
                intoActivity(WithdrawalsRecordActivity.class, null);
                break;
            case R.id.add_bank_card_layout://添加银行卡
                Bundle bundle = new Bundle();
                bundle.putString("marks", "addBankCard");
                // Opens card adding with request code 901 and the mark "addBankCard".
                intoActivityForResult(AddBankCardActivity.class, bundle, 901);
                break;
            case R.id.choose_bank_card_layout://选择银行卡
                // Opens the card list with request code 900. onActivityResult reads the picked
                // card from the returned extras.
                intoActivityForResult(BankCardListActivity.class, null, 900);
                break;
            case R.id.btn_full_withdrawal://全部提现
                // The box is filled with maxMoney only when it is at most 100000. For example,
                // 100000 is filled in, while 150000 shows a toast and leaves the box unchanged.
                if (100000 < maxMoney) {
                    ToastUtils.getInstanc(mActivity).showToast("提现金额不能超过100000");
                } else {
                    etWithdraw.setText(maxMoney + "");
                }

                break;
            case R.id.btn_confirm_withdrawal://确认提现
                // The checks run in a fixed order: over-limit, then empty amount, then missing
                // card, then the request. For example, with maxMoney 500, "500.5" is rejected as
                // over the limit and "500" goes on to the card check.
                String price = etWithdraw.getText().toString().trim();
                // An empty amount skips the limit check and falls through to the empty-amount
                // message. The amount is compared as a decimal.
                if (!TextUtils.isEmpty(price) && maxMoney < RegexUtils.toDouble(price)) {
                    ToastUtils.getInstanc(mActivity).showToast("超出可提现金额上限");
                } else {
                    if (!TextUtils.isEmpty(etWithdraw.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(mCardId)) {
                            String money = etWithdraw.getText().toString().trim();
                            // The trimmed text is sent as typed, with no rounding or reformatting.
                            applyWithdrawal(mCardId, money);
                        } else {
                            ToastUtils.getInstanc(mActivity).showToast("请选择提现银行卡");
                        }
                    } else {
                        ToastUtils.getInstanc(mActivity).showToast("提现金额不能为空");
                    }
                }

                break;
            default:
                break;

        }
    }

    /**
     * Sends the withdrawal for the given card and amount. Its response handling follows the same
     * empty, JSON and status-code steps as getWithdrawInfo.
     */
    private void applyWithdrawal(String cardId, final String price) {
        showLoading("加载中...");
        NetworkRequest.applyWithdrawal(cardId, price, new StringCallback() {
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
                // 判空操作

                if (!TextUtils.isEmpty(response)) {
                    // 判断是否json
                    if (JudgeJsonUtil.isJsonString(response)) {
                        try {
                            Gson gson = new Gson();
                            // 解析成 Model
                            XFBaseModel<String> resultModel = gson.fromJson(response, new TypeToken<XFBaseModel<String>>() {
                            }.getType());
                            // 判空操作
                            if (resultModel != null) {
                                // 判断状态逻辑
                                if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1005 == resultModel.getCode()) {
                                    LogUtils.i(" ===== getData ===== " + resultModel.getData());
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "提现成功" : resultModel.getMsg());
                                    // On a success code the message is shown and the screen
                                    // closes. Otherwise the screen stays open for another try.
                                    onBackPressed();

                                } else {
                                    // msg的错误提示
                                    ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "提现失败" : resultModel.getMsg());
                                }
                                LogUtils.e("==== resultModel ====" + resultModel);
                            } else {
                                // 解析对象不成功时 , 需要干的业务
                                ToastUtils.getInstanc(mActivity).showToast(TextUtils.isEmpty(resultModel.getMsg()) ? "提现失败" : resultModel.getMsg());
                            }
                        } catch (Exception e) {
                            // 解析不成功时 , 需要干的业务
                            LogUtils.e("onError解析失败");
                            // A parse failure here does not show whether the request was
                            // processed, so the message points the user to the withdrawal records.
                            ToastUtils.getInstanc(mActivity).showToast("提现结果获取失败，请查看提现记录");
                        }
                    } else {
                        // 不是json 干的事情
                        LogUtils.e("onError加载失败");
                    }
                } else {
                    // 为空判断
                    LogUtils.e("onError加载失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branches on the result code, not the request code. Any returned screen that sets
        // result code 900 with these extras updates the card.
        if (resultCode == 900) {
            // mCardId is replaced before the other extras are checked. If the name or number is
            // missing, the id still changes while the card shown on screen stays the same.
            mCardId = data.getStringExtra("mIds");
            String mBankName = data.getStringExtra("mBankName");
            String mCardNumber = data.getStringExtra("mCardNumber");
            if (!TextUtils.isEmpty(mCardId) && !TextUtils.isEmpty(mBankName) && !TextUtils.isEmpty(mCardNumber)) {
                chooseBankCardLayout.setVisibility(View.VISIBLE);
                addBankCardLayout.setVisibility(View.GONE);
                tvBankCardName.setText(mBankName);
                tvBankCardNumber.setText(RegexUtils.getHideBankCardNum(mCardNumber));
                ivBankCard.setImageResource(BankEnum.getRes(mBankName));
            }
        }

    }
}
