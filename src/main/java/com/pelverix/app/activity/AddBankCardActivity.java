/*
 * Collects holder name, ID number, card number, bank and branch, then saves them through
 * NetworkRequest.saveOrUpdateBank. The intent's "bundle" extra drives three things: the toolbar
 * title, the prefilled card when editing, and where saved() sends the user afterward. On a
 * successful save it shows a toast, posts EditFloatPopulationEvent on the default EventBus and
 * hands the returned card to saved(), which always finishes the activity.
 */
package com.pelverix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.BankCardEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.events.EditFloatPopulationEvent;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

/**
 * 绑定或编辑银行卡。从提现页("marks"为"addBankCard")进入时，以结果码900带回新卡；
 * 从银行卡列表编辑时，保存后回到列表
 */
public class AddBankCardActivity extends XFBaseActivity {

    private EditText etBankUserName;
    private EditText etBankUserIcCard;
    private EditText etBankNum;
    private EditText etBankName;
    private EditText etBranchName;
    /**
     * The "bundle" extra, null when the starter passed none; read again in saved() to pick the
     * exit path.
     */
    private Bundle mBundle;
    /**
     * 编辑时的银行卡，新增时为空
     */
    private BankCardEntity mCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        mBundle = getIntent().getBundleExtra("bundle");
        // A bundle without "marks" serves as the title resource itself; no bundle, or one with
        // "marks", gets the default 绑定银行卡 title.
        changeTitle(new ChangeTitleEvent(mBundle != null && !mBundle.containsKey("marks") ? mBundle
                : new TitleResourceBuilder(mActivity).setTitleText("绑定银行卡").setPreviousName("返回").build(), ToolBarStyle.TITLE_B_T));
        etBankUserName = (EditText) findViewById(R.id.et_bank_user_name);
        etBankUserIcCard = (EditText) findViewById(R.id.et_bank_user_ic_card);
        etBankNum = (EditText) findViewById(R.id.et_bank_num);
        etBankName = (EditText) findViewById(R.id.et_bank_name);
        etBranchName = (EditText) findViewById(R.id.et_branch_name);
        // Edit mode comes only from a "bankCardList" card in the bundle; the form is prefilled and
        // that card's id is later sent with the save.
        if (mBundle != null && mBundle.getSerializable("bankCardList") != null) {
            mCard = (BankCardEntity) mBundle.getSerializable("bankCardList");
            etBankUserName.setText(mCard.getBankUserName());
            etBankUserIcCard.setText(mCard.getBankUserIcCard());
            etBankNum.setText(mCard.getBankNum());
            etBankName.setText(mCard.getBankName());
            etBranchName.setText(mCard.getBranchName());
        }
        findViewById(R.id.btn_save_bank_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    saveOrUpdateBank();
                }
            }
        });
    }

    /**
     * Stops at the first field that is blank after trimming and toasts its message; the branch
     * name is not checked and may be sent empty.
     */
    private boolean check() {
        if (TextUtils.isEmpty(etBankUserName.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("持卡人姓名不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etBankUserIcCard.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("身份证号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etBankNum.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("银行卡号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etBankName.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("开户银行不能为空");
            return false;
        }
        return true;
    }

    /**
     * 保存银行卡
     */
    private void saveOrUpdateBank() {
        showLoading("保存中...");
        // An empty id is sent for a new card and the existing card's id when editing; every text
        // value is trimmed.
        NetworkRequest.saveOrUpdateBank(mCard == null ? "" : mCard.getId(),
                etBankName.getText().toString().trim(),
                etBankNum.getText().toString().trim(),
                etBankUserName.getText().toString().trim(),
                etBankUserIcCard.getText().toString().trim(),
                etBranchName.getText().toString().trim(),
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The loading dialog is hidden first on both the error and the response
                        // path.
                        hide(-1, "");
                        LogUtils.e("onError" + e.getMessage());
                        ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hide(-1, "");
                        LogUtils.e("onResponse ===== " + response);
                        // A blank or non-JSON body is only logged, so the user sees no message.
                        if (TextUtils.isEmpty(response) || !JudgeJsonUtil.isJsonString(response)) {
                            LogUtils.e("onError" + "加载失败");
                            return;
                        }
                        try {
                            XFBaseModel<BankCardEntity> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<BankCardEntity>>() {
                            }.getType());
                            // Both 0 and 200 count as success; any other code shows the server's
                            // msg, and a null model shows nothing.
                            if (resultModel != null && (0 == resultModel.getCode() || 200 == resultModel.getCode())) {
                                ToastUtils.getInstanc(mActivity).showToast("保存成功");
                                EventBus.getDefault().post(new EditFloatPopulationEvent());
                                saved(resultModel.getData());
                            } else if (resultModel != null) {
                                ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                            }
                        } catch (Exception e) {
                            LogUtils.e("onError" + "解析失败");
                        }
                    }
                });
    }

    private void saved(BankCardEntity card) {
        // Result code 900 with the card's id, bank name and number goes back only when entered
        // with marks "addBankCard" and the response carried a card; otherwise an edit reopens the
        // list, and any other case just finishes.
        if (mBundle != null && "addBankCard".equals(mBundle.getString("marks")) && card != null) {
            setResult(900, new Intent().putExtra("mIds", card.getId())
                    .putExtra("mBankName", card.getBankName())
                    .putExtra("mCardNumber", card.getBankNum()));
        } else if (mCard != null) {
            // 编辑入口关闭了银行卡列表，保存后重新打开它
            intoActivity(BankCardListActivity.class, null);
        }
        finish();
    }
}
