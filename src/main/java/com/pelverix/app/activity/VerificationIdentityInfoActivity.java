/*
 * Shows an identity-card form, optionally prefilled from a "bundle" intent extra, and submits the
 * edited values to the server. onCreate copies the extra into the m* fields, binds the views, then
 * calls setData to fill the views. setData also turns the gender text into an index in
 * tvSexPosition. Clicks go through onViewClicked, which opens the sex or date pickers or, on
 * submit, runs ckeck and then updateIdCard. tvSexPosition is shared by setData, the sex picker and
 * submit, so the server receives the list index rather than the shown text. A successful submit
 * opens MainActivity and closes this page.
 */
package com.pelverix.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.pelverix.app.Constants;
import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.base.QueryCallback;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.QueryEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.NetworkUtils;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

/**
 * Desc: 核对身份信息页
 */

public class VerificationIdentityInfoActivity extends XFBaseActivity {

    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.sex_layout)
    LinearLayout sexLayout;
    @BindView(R.id.et_residence_address)
    EditText etResidenceAddress;
    @BindView(R.id.et_issuing_authority)
    EditText etIssuingAuthority;
    @BindView(R.id.tv_sign_date)
    TextView tvSignDate;
    @BindView(R.id.sign_date_layout)
    LinearLayout signDateLayout;
    @BindView(R.id.tv_expiry_date)
    TextView tvExpiryDate;
    @BindView(R.id.expiry_date_layout)
    LinearLayout expiryDateLayout;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * In the shown code only idcardQuery sets this, when the service reports a name and number
     * match.
     */
    private boolean checkSuccessful = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_identity_info);
        Intent intent = getIntent();
        // The extra is read here but only applied after ButterKnife.bind, because setData writes
        // into the bound views.
        Bundle bundle = intent.getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, -768000);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this).setTitleText("核对身份信息").build(), ToolBarStyle.TITLE_B_T));
        // Must run before setData; before binding, the view fields are null.
        ButterKnife.bind(this);
        // Without the extra, every field stays empty and tvSexPosition keeps its default of 0.
        if (bundle != null) {
            mName = bundle.getString("mName");
            mIdCard = bundle.getString("mIdCard");
            mGender = bundle.getString("mGender");
            mIssuingAuthority = bundle.getString("mIssuingAuthority");
            mSignDate = bundle.getString("mSignDate");
            mExpiryDate = bundle.getString("mExpiryDate");
            mAddress = bundle.getString("mAddress");
            setData();
        }
        initView();
    }

    /**
     * Raw values taken from the extra; only setData reads them, to seed the form.
     */
    private String mName; // 姓名
    private String mGender; // 性别
    private String mAddress; // 地址
    private String mIdCard; // 身份证号码
    private String mIssuingAuthority;    //签发机关
    private String mSignDate;  //签发日期
    private String mExpiryDate;  //有效日期

    private void setData() {
        // Null or empty values become "", so the views never show the text "null".
        etRealName.setText(TextUtils.isEmpty(mName) ? "" : mName);
        etIdCard.setText(TextUtils.isEmpty(mIdCard) ? "" : mIdCard);
        // The mapping follows the order of getSexList: "男" gives 1, "女" gives 2, and empty or any
        // other text gives 0, the "未知" entry.
        if (TextUtils.isEmpty(mGender)){
            tvSexPosition = 0;
        }else if ("男".equals(mGender)){
            tvSexPosition = 1;
        }else if ("女".equals(mGender)){
            tvSexPosition = 2;
        }else {
            tvSexPosition = 0;
        }
        // The raw text is shown even when it matched nothing; for example, "M" is displayed while
        // tvSexPosition stays 0 and 0 is what gets submitted.
        tvSex.setText(TextUtils.isEmpty(mGender) ? "" : mGender);
        tvSignDate.setText(TextUtils.isEmpty(mSignDate) ? "" : mSignDate);
        tvExpiryDate.setText(TextUtils.isEmpty(mExpiryDate)? "" : mExpiryDate);
        etResidenceAddress.setText(TextUtils.isEmpty(mAddress) ? "" : mAddress);
        etIssuingAuthority.setText(TextUtils.isEmpty(mIssuingAuthority)? "" : mIssuingAuthority);
    }


    private void initView() {
//        身份证过滤 数字和 X/x 只能输入18 长度
        InputFilter idCardEntryRules = RegexUtils.idCardEntryRules(etIdCard);
        // Input is capped at 18 characters, and the RegexUtils filter further limits what can be
        // typed, per the comment above.
        etIdCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), idCardEntryRules}
        );
    }


    @OnClick({R.id.btn_submit, R.id.expiry_date_layout, R.id.sex_layout, R.id.sign_date_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sex_layout:  //性别
                showSexDialog();
                break;
            case R.id.sign_date_layout:  //证件签发日期
                // The strings "start" and "end" choose both the picker's date range and which text
                // view receives the chosen date.
                documentValidityPeriod("start");
                break;
            case R.id.expiry_date_layout:  //证件失效日期
                documentValidityPeriod("end");
                break;
            case R.id.btn_submit:
                // ckeck shows its own toast on failure, so nothing more is needed when it returns
                // false.
                if (ckeck()){
                    String realName = etRealName.getText().toString().trim();//真实姓名
                    String idCard = etIdCard.getText().toString().trim();// 身份证号
                    // The index is sent as a string; for example, choosing "女" submits "2".
                    String sex = tvSexPosition+"";  //性别
                    String residenceAddress = etResidenceAddress.getText().toString().trim();//户籍地址
                    String issuingAuthority = etIssuingAuthority.getText().toString().trim();//签发机关
                    String signDate = tvSignDate.getText().toString().trim();//证件有效期开始时间
                    String expiryDate = tvExpiryDate.getText().toString().trim();//证件有效期结束时间
                    // A network state of -1 shows the network dialog; updateIdCard repeats the
                    // same check before posting.
                    if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
                        RegexUtils.showNetworkDialog(mActivity);
                    }else {
                        updateIdCard(realName,idCard,sex,issuingAuthority,signDate,expiryDate,residenceAddress);
                    }
                }
                break;
        }
    }

    /**
     * Holds 0, 1 or 2 as an index into getSexList; it is written by setData and by the sex picker.
     */
    private int tvSexPosition;

    private void showSexDialog() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView
                .OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // getSexList builds a fresh list in the same order that was handed to the picker,
                // so options1 maps to the same text.
                String tx = getSexList().get(options1);
                tvSex.setText(tx);
                //保存下来当前的position,防止文本数据重复
                tvSexPosition = options1;
            }
        })
                .setLineSpacingMultiplier(2)
                .setCancelColor(-10000537)
                .setSubmitColor(-768000)
                .setDividerColor(Color.GRAY)
                .setTitleText("请选择性别")
                .setTitleSize(16)
                .setTitleColor(-9934744)
                .setTitleBgColor(-921355)
                .setTextColorCenter(-9934744)
                .setContentTextSize(18)
                .setOutSideCancelable(true)
                .build();
        //设置数据
        pvOptions.setPicker(getSexList());
        pvOptions.show();
    }

    /**
     * Its order defines the sex codes: 0 "未知", 1 "男", 2 "女"; setData and the submit step depend on
     * it.
     */
    @NonNull
    private ArrayList<String> getSexList() {
        ArrayList<String> sexList = new ArrayList<>();
        sexList.add("未知");
        sexList.add("男");
        sexList.add("女");
        return sexList;
    }

    /**
     * 提交身份证信息
     */
    private void updateIdCard(String name, String idcard, String sex, String issuingAuthority,String signDate,String expiryDate,String adress) {
        if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
            RegexUtils.showNetworkDialog(mActivity);
        }else {
            // The loading view is closed by hide(-1,"") at the start of both callbacks, so it
            // closes on error as well as on response.
            showLoading("正在提交...");
            NetworkRequest.updateIdCard(name, idcard, sex, issuingAuthority, signDate, expiryDate, adress, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    hide(-1,"");
                    LogUtils.e("onError" + e.getMessage());
                    ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    hide(-1,"");
                    LogUtils.e("onResponse ===== " + response);
                    if (TextUtils.isEmpty(response)){
                        LogUtils.e("onError加载失败");
                    }else {
                        // A response that is not JSON is only logged; the user is shown nothing
                        // beyond the loading view closing.
                        if (JudgeJsonUtil.isJsonString(response)){
                            try {
                                Gson gson = new Gson();
                                XFBaseModel<String> resultModel = gson.fromJson(response, new TypeToken<XFBaseModel<String>>() {
                                }.getType());
                                if (resultModel != null) {
                                    // Codes 0, 200 and 1000 all count as success. MainActivity is
                                    // opened, the server message is shown, and onBackPressed then
                                    // closes this page. Any other code shows only the message.
                                    if (resultModel.getCode() == 0 ||  200 == resultModel.getCode() || 1000 == resultModel.getCode()) {
                                        intoActivity(MainActivity.class,null);
                                        ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                        onBackPressed();
                                    } else {
                                        ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                                    }
                                    LogUtils.e("==== resultModel ====" + resultModel);
                                }else {
                                    LogUtils.e("onError加载失败");
                                }
                            }catch (Exception error){
                                LogUtils.e("onError解析失败");
                            }
                        }else {
                            LogUtils.e("onError加载失败");
                        }
                    }
                }
            });
        }
    }

    /**
     * 验证身份证号校验与真实姓名的合法性
     *
     * @param trueName  真实姓名
     * @param id        身份证号
     */
    private void idcardQuery(String trueName, String id) {
        if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
            RegexUtils.showNetworkDialog(mActivity);
        } else {
            NetworkRequest.idcardQuery("YOUR_IDCARD_QUERY_KEY", trueName, id, new
                    QueryCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hide(-1,"");
                            LogUtils.e("onError" + e.getMessage());
                            ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                        }

                        @Override
                        public void onResponse(QueryEntity response, int id) {
                            hide(-1,"");
                            LogUtils.e("onResponse ===== " + response);
                            if (response == null) {
                                LogUtils.e("onError加载失败");
                            } else {
                                if (response.getError_code() == 0 && 1 == response.getResult().getRes()) { // 验证成功
                                    checkSuccessful = true;
                                    LogUtils.i(response.getReason() + "身份证号 == " + response.getResult().getIdcard() + "真实姓名 == " + response.getResult().getRealname() + "错误码 == " + response.getResult().getRes());
                                }  else if (response != null && response.getResult() != null && 2 == response.getResult().getRes()) {
                                    ToastUtils.getInstanc(mActivity).showToast("真实姓名与身份证号不匹配");
                                } else {
                                    ToastUtils.getInstanc(mActivity).showToast(response.getReason());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 表单输入校验
     */
    private boolean ckeck() {
        // Fields are checked in a fixed order: name, number, number validity, sex, address,
        // issuing authority, start date, end date. The first failure shows a toast and returns
        // false, so only one problem is reported per tap.
        if (TextUtils.isEmpty(etRealName.getText().toString().trim())) {  // 先检验真实姓名
            ToastUtils.getInstanc(mActivity).showToast("真实姓名不能为空");
            return false;
        } else {
            if (TextUtils.isEmpty(etIdCard.getText().toString().trim())) {
                ToastUtils.getInstanc(mActivity).showToast("证件号码不能为空");
                return false;
            }  else {
                // The number must pass isRealIDCard before any later field is looked at; otherwise
                // the invalid-number toast in the else branch is shown.
                if (RegexUtils.isRealIDCard(etIdCard.getText().toString().trim())) {
                    // The hint text "请选择性别" counts as empty as well; in that case the picker is
                    // opened straight away.
                    if (TextUtils.isEmpty(tvSex.getText().toString().trim()) || "请选择性别".equals(tvSex.getText().toString().trim())) {
                        ToastUtils.getInstanc(mActivity).showToast("请选择性别");
                        showSexDialog();
                        return false;
                    }
                        if (TextUtils.isEmpty(etResidenceAddress.getText().toString().trim())) {
                            ToastUtils.getInstanc(mActivity).showToast("户籍地址不能为空");
                            return false;
                        } else {
                            if (TextUtils.isEmpty(etIssuingAuthority.getText().toString().trim())) {
                                ToastUtils.getInstanc(mActivity).showToast("签发机关不能为空");
                                return false;
                            } else {
                                // Leaving the placeholder text in place counts the same as an
                                // empty date.
                                if (TextUtils.isEmpty(tvSignDate.getText().toString().trim()) || "请输入证件有效期开始时间".equals(tvSignDate.getText().toString().trim())) {
                                    ToastUtils.getInstanc(mActivity).showToast("证件有效期开始时间不能为空");
                                    return false;
                                } else {
                                    if (TextUtils.isEmpty(tvExpiryDate.getText().toString().trim()) || "请输入证件有效期结束时间".equals(tvExpiryDate.getText().toString().trim())) {
                                        ToastUtils.getInstanc(mActivity).showToast("证件有效期结束时间不能为空");
                                        return false;
                                    } else {
                                        return true;
                                    }
                                }
                            }
                    }
                }else {
                    ToastUtils.getInstanc(mActivity).showToast("身份证号不合法,请重新输入");
                    return false;
                }
            }
        }
    }

    /**
     * 证件有效期
     *
     * @param types == start  开始日期  == end  结束日期
     */
    private void documentValidityPeriod(final String types) {
        // "start" limits the range to 1900-01-01 through today, and any other value limits it to
        // today through 2099-01-01. For example, a sign date cannot be in the future and an expiry
        // date cannot be in the past.
        Calendar selectedDate = Calendar.getInstance();// 系统当前时间
        final Calendar startDate = Calendar.getInstance();
        final Calendar endDate = Calendar.getInstance();
        if ("start".equals(types)) {
            startDate.set(1900, 0, 1);
            // Calendar.set(year, month, day) leaves the time-of-day fields unchanged, so both ends
            // keep the current clock time.
            endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        } else {
            startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
            endDate.set(2099, 0, 1);
        }
        // 时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only "start" and "end" write a result; any other type string uses the "end"
                // range but writes nowhere.
                if ("start".equals(types)) {
                    // The formatted text is what ckeck later reads and what the submit step sends.
                    tvSignDate.setText(Constants.sSimpleDateFormat.format(date));
                } else if ("end".equals(types)) {
                    tvExpiryDate.setText(Constants.sSimpleDateFormat.format(date));
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleText("请选择证件有效期")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTextColorCenter(-9934744)//设置选中项的颜色
                .setTitleColor(-9934744)//标题文字颜色
                .setSubmitColor(-768000)//确定按钮文字颜色
                .setCancelColor(-10000537)//取消按钮文字颜色
                .setTitleBgColor(-921355)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLineSpacingMultiplier(2)//设置两横线之间的间隔倍数
                .isCenterLabel(false)  // 是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Resetting to now means the picker always opens on today's date, not on a date chosen
        // earlier.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

}
