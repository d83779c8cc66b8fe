/*
 * Collects invoice details for one or more orders and sends an invoice application to the server.
 * The radio group chooses electronic or paper delivery, and a picker dialog chooses a personal or
 * company title. Each choice updates two boolean flags and switches which input sections are
 * visible. On submit, onViewClicked reads both flags, picks one of four validators and the
 * matching field set, and invoiceApplication sends the request and handles the JSON reply. The
 * delivery address id comes back from the address list screen through onActivityResult, and only
 * the paper paths need it.
 */
package com.pelverix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.events.EditFloatPopulationEvent;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own radio group listener, so delivery changes arrive in onCheckedChanged. Clicks on
 * the bound rows and the submit button arrive in onViewClicked.
 */
public class InvoicingActivity extends XFBaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rb_electronic_invoice)
    RadioButton rbElectronicInvoice;
    @BindView(R.id.rb_paper_invoice)
    RadioButton rbPaperInvoice;
    @BindView(R.id.rg_group)
    RadioGroup rgGroup;
    @BindView(R.id.tv_invoice_content)
    TextView tvInvoiceContent;
    @BindView(R.id.tv_invoice_info)
    TextView tvInvoiceInfo;
    @BindView(R.id.invoice_info_layout)
    LinearLayout invoiceInfoLayout;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.paper_invoice_layout)
    LinearLayout paperInvoiceLayout;
    @BindView(R.id.tv_unit_name)
    EditText tvUnitName;
    @BindView(R.id.tv_duty_paragraph)
    EditText tvDutyParagraph;
    @BindView(R.id.company_layout)
    LinearLayout companyLayout;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.e_mail_layout)
    LinearLayout eMailLayout;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.tv_delivery_info)
    TextView tvDeliveryInfo;
    @BindView(R.id.delivery_info_layout)
    LinearLayout deliveryInfoLayout;
    @BindView(R.id.papery_layout)
    LinearLayout paperyLayout;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Order id string read from the launching intent's "bundle" extra under the "mListIds" key. It
     * is passed unchanged to the request and stays null when no bundle was supplied.
     */
    private String orderIds;
    /**
     * Assigned only in onActivityResult. It stays null until an address has been picked, so the
     * paper validators reject submission until then.
     */
    private String mAddressId;
    /**
     * True while the electronic radio button is selected. It starts true because the screen opens
     * in electronic mode before the group reports any change.
     */
    private boolean isElectronicInvoice = true;
    /**
     * True while the title is the personal picker entry (index 0) and false for the company entry.
     * Every delivery change resets it to true, together with the label.
     */
    private boolean  isPaperInvoice = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicing);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xfff44800);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this).setTitleText("开具发票").build(), ToolBarStyle.TITLE_B_T));
        // Binding has to follow setContentView because views are looked up in the inflated layout.
        // initView below needs the bound rgGroup.
        ButterKnife.bind(this);
        if (bundle != null) {
            orderIds = bundle.getString("mListIds");
        }
        initView();
    }

    private void initView() {
        rgGroup.setOnCheckedChangeListener(this);
        // Starting the label on the personal entry keeps it consistent with the initial flag
        // values.
        tvInvoiceInfo.setText("个人");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any delivery change resets the title to personal, so both branches set isPaperInvoice to
        // true and hide the company fields. The branches differ only in what they show: the email
        // section for electronic delivery, or the address section and its divider for paper.
        if (group.getCheckedRadioButtonId() == R.id.rb_electronic_invoice) {
            tvInvoiceInfo.setText("个人");
            isElectronicInvoice = true;
            isPaperInvoice = true;
            companyLayout.setVisibility(View.GONE);
            paperInvoiceLayout.setVisibility(View.VISIBLE);
            eMailLayout.setVisibility(View.VISIBLE);
            paperyLayout.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        } else {
            tvInvoiceInfo.setText("个人");
            isElectronicInvoice = false;
            isPaperInvoice = true;
            companyLayout.setVisibility(View.GONE);
            paperInvoiceLayout.setVisibility(View.VISIBLE);
            eMailLayout.setVisibility(View.GONE);
            paperyLayout.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Single handler for three views. The binding class routes each view's debounced click here,
     * and the id switch selects the action.
     */
    @OnClick({R.id.invoice_info_layout, R.id.delivery_info_layout, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invoice_info_layout:
                showInvoiceInfoDialog();
                break;
            case R.id.delivery_info_layout:
                // Opens the address list with request code 998. The chosen address returns through
                // onActivityResult.
                intoActivityForResult(AddressListActivity.class, null, 998);
                break;
            case R.id.btn_submit:
                // The two flags give four paths: electronic/personal, electronic/company,
                // paper/personal and paper/company. Each path reads only the fields visible in
                // that mode and passes empty strings for the rest.
                if (isElectronicInvoice) {
                    // 选中的是电子发票
                    if (isPaperInvoice) {
                        // 发票抬头是个人
                        String content = tvInvoiceContent.getText().toString().trim();
//                        抬头的类型 1.个人 2.公司
                        String titleType = "1";
                        String personName = tvName.getText().toString().trim();
                        String email = etEmail.getText().toString().trim();
                        // The validator shows its own toast for the first empty field, so the
                        // caller only needs to return.
                        if (!paperCheck(content,titleType,personName,email)) {
                            return;
                        }
//                        发票类型 1.电子发票 2.纸质发票
                        String mailingType = "1";
                        // Arguments follow invoiceApplication's order. For a personal title the
                        // unit name and tax number are empty, the email is filled and the address
                        // is empty.
                        invoiceApplication(orderIds,titleType,mailingType,content,"","",personName,email,"");
                    } else {
                        // 发票是公司的时候
                        String content = tvInvoiceContent.getText().toString().trim();
//                        抬头的类型 1.个人 2.公司
                        String titleType = "2";
                        String unitName = tvUnitName.getText().toString().trim();
                        String dutyParagraph = tvDutyParagraph.getText().toString().trim();
                        String email = etEmail.getText().toString().trim();
                        if (!unitCheck(content,titleType,unitName,dutyParagraph,email)) {
                            return;
                        }
//                        发票类型 1.电子发票 2.纸质发票
                        String postType = "1";
                        // For a company title the person name is empty, the unit name, tax number
                        // and email are filled, and the address is empty.
                        invoiceApplication(orderIds,titleType,postType,content,unitName,dutyParagraph,"",email,"");
                    }
                } else {
                    // 选中的是纸质发票
                    if (isPaperInvoice) {
                        //发票抬头为个人
                        String content = tvInvoiceContent.getText().toString().trim();
//                        抬头的类型 1.个人 2.公司
                        String titleType = "1";
                        String personName = tvName.getText().toString().trim();
                        // Sends the id returned by the address picker, not the text shown in
                        // tvDeliveryInfo.
                        String deliveryAddress = mAddressId;
                        if (!paperPaperCheck(content,titleType,personName,deliveryAddress)) {
                            return;
                        }
//                        发票类型 1.电子发票 2.纸质发票
                        String mailingType = "2";
                        invoiceApplication(orderIds,titleType,mailingType,content,"","",personName,"",deliveryAddress);
                    } else {
                        //发票抬头为公司
                        String content = tvInvoiceContent.getText().toString().trim();
//                        抬头的类型 1.个人 2.公司
                        String titleType = "2";
                        String unitName = tvUnitName.getText().toString().trim();
                        String dutyParagraph = tvDutyParagraph.getText().toString().trim();
                        String deliveryAddress = mAddressId;
                        if (!unitPaperCheck(content,titleType,unitName,dutyParagraph,deliveryAddress)) {
                            return;
                        }
//                        发票类型 1.电子发票 2.纸质发票
                        String mailingType = "2";
                        // For a company paper invoice the person name and email are empty, and the
                        // address id carries the delivery target.
                        invoiceApplication(orderIds,titleType,mailingType,content,unitName,dutyParagraph,"","",deliveryAddress);
                    }
                }
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one, so each attempt shows
     * at most one toast. TextUtils.isEmpty treats null as empty, which catches a mAddressId that
     * was never set.
     */
    private boolean unitPaperCheck(String content, String titleType, String unitName, String dutyParagraph, String deliveryAddress) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.getInstanc(mActivity).showToast("开发票内容不能为空");
            return false;
        } else if (TextUtils.isEmpty(titleType)) {
            ToastUtils.getInstanc(mActivity).showToast("发票类型不能为空");
            return false;
        } else if (TextUtils.isEmpty(unitName)) {
            ToastUtils.getInstanc(mActivity).showToast("单位名称不能为空");
            return false;
        } else if (TextUtils.isEmpty(dutyParagraph)) {
            ToastUtils.getInstanc(mActivity).showToast("公司税号不能为空");
            return false;
        } else if (TextUtils.isEmpty(deliveryAddress)) {
            ToastUtils.getInstanc(mActivity).showToast("收获地址不能为空");
            return false;
        }
        return true;
    }

    /**
     * Uses the same stop-at-first-empty order for a personal paper invoice: content, title type,
     * name, then address id.
     */
    private boolean paperPaperCheck(String content, String titleType, String personName, String deliveryAddress) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.getInstanc(mActivity).showToast("开发票内容不能为空");
            return false;
        } else if (TextUtils.isEmpty(titleType)) {
            ToastUtils.getInstanc(mActivity).showToast("发票类型不能为空");
            return false;
        } else if (TextUtils.isEmpty(personName)) {
            ToastUtils.getInstanc(mActivity).showToast("个人姓名不能为空");
            return false;
        } else if (TextUtils.isEmpty(deliveryAddress)) {
            ToastUtils.getInstanc(mActivity).showToast("收获地址不能为空");
            return false;
        }
        return true;
    }

    /**
     * Validates a company electronic invoice in this order: content, title type, unit name, tax
     * number, email.
     */
    private boolean unitCheck(String content, String titleType, String unitName, String dutyParagraph, String email) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.getInstanc(mActivity).showToast("开发票内容不能为空");
            return false;
        } else if (TextUtils.isEmpty(titleType)) {
            ToastUtils.getInstanc(mActivity).showToast("发票类型不能为空");
            return false;
        } else if (TextUtils.isEmpty(unitName)) {
            ToastUtils.getInstanc(mActivity).showToast("单位名称不能为空");
            return false;
        } else if (TextUtils.isEmpty(dutyParagraph)) {
            ToastUtils.getInstanc(mActivity).showToast("公司税号不能为空");
            return false;
        } else if (TextUtils.isEmpty(email)) {
            ToastUtils.getInstanc(mActivity).showToast("电子邮件不能为空");
            return false;
        }
        return true;
    }

    /**
     * Validates a personal electronic invoice in this order: content, title type, name, email.
     */
    private boolean paperCheck(String content, String titleType, String personName, String email) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.getInstanc(mActivity).showToast("开发票内容不能为空");
            return false;
        } else if (TextUtils.isEmpty(titleType)) {
            ToastUtils.getInstanc(mActivity).showToast("发票类型不能为空");
            return false;
        } else if (TextUtils.isEmpty(personName)) {
            ToastUtils.getInstanc(mActivity).showToast("个人姓名不能为空");
            return false;
        } else if (TextUtils.isEmpty(email)) {
            ToastUtils.getInstanc(mActivity).showToast("电子邮件不能为空");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs when the returned result code is 998. The result intent is expected to carry the
        // address id and the four address parts.
        if (resultCode == 998) {
            mAddressId = data.getStringExtra("mAddressId");
            String mProvinceName = data.getStringExtra("mProvinceName");
            String mCityName = data.getStringExtra("mCityName");
            String mAreaName = data.getStringExtra("mAreaName");
            String mAddress = data.getStringExtra("mAddress");
            // The four parts are joined with single spaces. A null part appears as the text
            // "null", because string concatenation converts it that way.
            tvDeliveryInfo.setText(mProvinceName + " " + mCityName + " " + mAreaName + " " + mAddress);
        }
    }

    private void showInvoiceInfoDialog() {
        // The picker has one level, built from getList. options1 is the chosen index: 0 for
        // personal and 1 for company.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(InvoicingActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String selectContent = getList().get(options1);
                tvInvoiceInfo.setText(selectContent);
                // Index 0 shows the personal fields. The email and address sections are reset here
                // only in electronic mode; in paper mode they keep the state the radio handler
                // gave them.
                if (options1 == 0) {
                    isPaperInvoice = true;
                    companyLayout.setVisibility(View.GONE);
                    paperInvoiceLayout.setVisibility(View.VISIBLE);
                    // 开具的是电子发票的时候
                    if (isElectronicInvoice) {
                        eMailLayout.setVisibility(View.VISIBLE);
                        paperyLayout.setVisibility(View.GONE);
                        line1.setVisibility(View.GONE);
                    }
                } else {
                    // Index 1 shows the company fields. Only in paper mode does it reapply the
                    // address section and divider; electronic mode keeps its email section
                    // unchanged.
                    isPaperInvoice = false;
                    companyLayout.setVisibility(View.VISIBLE);
                    paperInvoiceLayout.setVisibility(View.GONE);
                    // 开具的是纸质发票的时候
                    if (!isElectronicInvoice) {
                        eMailLayout.setVisibility(View.GONE);
                        paperyLayout.setVisibility(View.VISIBLE);
                        line1.setVisibility(View.VISIBLE);
                    }
                }
            }
        })
                .setLineSpacingMultiplier(2.0f)
                .setCancelColor(0xff676767)
                .setSubmitColor(0xfff44800)
                .setDividerColor(0xff888888)
                .setTitleText("发票信息")
                .setTitleSize(16)
                .setTitleColor(0xff686868)
                .setTitleBgColor(0xfff1f0f5)
                .setTextColorCenter(0xff686868)
                .setContentTextSize(18)
                .setOutSideCancelable(true)
                .build();

        // getList returns a new list on every call. The items and the listener's lookup therefore
        // match by position, not by object identity.
        pvOptions.setPicker(getList());//添加数据
        pvOptions.show();
    }

    @NonNull
    private ArrayList<String> getList() {
        // The listener depends on the index order: position 0 must stay the personal entry and
        // position 1 the company entry.
        ArrayList<String> list = new ArrayList<>();
        list.add("个人");
        list.add("公司");
        return list;
    }

    private void invoiceApplication(String orderIds,String titleType,String invoiceType,String content,
                                    String unitName, String dutyParagraph, String personName, String email,
                                    String deliveryAddress) {
        // Both callbacks hide the loading indicator before doing anything else, so it is cleared
        // on every outcome.
        showLoading("加载中...");
        NetworkRequest.invoiceApplication(orderIds,titleType,invoiceType,content,unitName,dutyParagraph,personName,
                email,deliveryAddress,new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hide(-1, "");
                LogUtils.e("onError" + e.getMessage());
                // Shows the exception message directly. The screen stays open so the user can
                // retry.
                ToastUtils.getInstanc(mActivity).showToast( e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hide(-1,"");
                LogUtils.e("onResponse ===== " + response);
                // Empty or non-JSON replies are only logged. No toast is shown and the screen
                // stays open.
                if (TextUtils.isEmpty(response)) {
                    LogUtils.e("onError加载失败");
                    return;
                }
                if (!JudgeJsonUtil.isJsonString(response)) {
                    LogUtils.e("onError加载失败");
                    return;
                }
                try {
                    Gson gson = new Gson();
                    // Parsed as XFBaseModel with a String payload, and only its code and msg are
                    // read. Gson's fromJson can throw on malformed structure, which the
                    // surrounding catch absorbs.
                    XFBaseModel resultModel = gson.fromJson(response, new TypeToken<XFBaseModel<String>>() {
                    }.getType());
                    if (resultModel != null) {
                        // 0、200、1005、1000 都视为成功
                        if (resultModel.getCode() == 0 || 200 == resultModel.getCode() || 1005 == resultModel.getCode() ||
                                1000 == resultModel.getCode()) {
                            // Shows the server message when there is one, or a fixed success text
                            // otherwise.
                            ToastUtils.getInstanc(mActivity).showToast(
                                    TextUtils.isEmpty(resultModel.getMsg()) ? "开票成功" : resultModel.getMsg());
                            // Posts the event on the default EventBus before closing the screen,
                            // so subscribers can react to the new application.
                            EventBus.getDefault().post(new EditFloatPopulationEvent());
                            onBackPressed();
                        } else {
                            ToastUtils.getInstanc(mActivity).showToast(
                                    TextUtils.isEmpty(resultModel.getMsg()) ? "开票失败" : resultModel.getMsg());
                        }
                        LogUtils.e("==== resultModel ====" + resultModel);
                    } else {
                        LogUtils.e("onError加载失败");
                    }
                } catch (Exception e) {
                    // Parse failures are only logged. The loading indicator was already hidden and
                    // the screen stays open.
                    LogUtils.e("onError解析失败");
                }
            }

        });
    }
}
