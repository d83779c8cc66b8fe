/*
 * Collects a user's driver's licence details on a form, lets them be corrected, and submits them
 * to the server. onCreate pre-fills the form from an optional "bundle" extra, and three picker
 * dialogs write sex, dates and validity length back into the text views, with tvSexPosition
 * holding the chosen sex as an index. On submit, checkData validates the fields in screen order,
 * the values are read back from the views and converted, and updateDriverLicense posts them
 * through NetworkRequest. A success code from the server closes both this screen and
 * DriverLicenseCertifiedActivity.
 */
package com.pelverix.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.pelverix.app.Constants;
import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseApplication;
import com.pelverix.app.base.XFBaseModel;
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
import com.evrirel.pickerview.app.util.DateUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

public class DrivingLicenseInfoActivity extends XFBaseActivity {

    /**
     * Index of the chosen sex in getSexList (0 未知, 1 男, 2 女); this index, not the text shown in
     * tvSex, is what gets submitted.
     */
    private int tvSexPosition;
    /**
     * Set in initView during onCreate; submittedSuccessfully uses it to close
     * DriverLicenseCertifiedActivity.
     */
    private XFBaseApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_license_info);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xfff44800);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this)
                .setTitleText("驾驶证信息提交").build(), ToolBarStyle.TITLE_B_T));
        // Binding must follow setContentView and come before setDatas, which writes into the bound
        // views.
        ButterKnife.bind(this);
        // Without the extra the form starts blank and tvSexPosition stays 0.
        if (null != bundle) {
            mName = bundle.getString("mName");
            mSex = bundle.getString("mSex");
            mBirthday = bundle.getString("mBirthday");
            mFirstLeadTime = bundle.getString("mFirstLeadTime");
            mMotorcycleType = bundle.getString("mMotorcycleType");
            mValidityPeriod = bundle.getString("mValidityPeriod");
            mUserYear = bundle.getString("mUserYear");
            mLicenseNumber = bundle.getString("mLicenseNumber");

            setDatas();
        }
        initView();
    }

    private void setDatas() {
        // The archive-number field is always left empty here even though mLicenseNumber is read
        // from the bundle, so checkData will require the user to type it.
        etDriversLicenseNumber.setText("");
        etUserName.setText(TextUtils.isEmpty(mName) ? "" : mName);
        // The stored code doubles as the picker index: for example "2" gives tvSexPosition 2 and
        // the text 女, the same as picking the third entry of getSexList; any code other than 0, 1
        // or 2 leaves the text empty, which checkData then rejects.
        tvSexPosition = TextUtils.isEmpty(mSex) ? 0 : Integer.parseInt(mSex);
        tvSex.setText(TextUtils.isEmpty(mSex) ? "" :
                "0".equals(mSex) ? "未知" :
                        "1".equals(mSex) ? "男" :
                                "2".equals(mSex) ? "女" : "");
        tvBirthDay.setText(TextUtils.isEmpty(mBirthday) ? "" : mBirthday);
        tvFirstLeadTime.setText(TextUtils.isEmpty(mFirstLeadTime) ? "" : mFirstLeadTime);
        etQuasiDrivingModel.setText(TextUtils.isEmpty(mMotorcycleType) ? "" : mMotorcycleType);
        // The bundle carries only the number of years, so the suffix is added to match the picker
        // entries, e.g. "6" is shown as 6年.
        tvValidityYear.setText(TextUtils.isEmpty(mUserYear) ? "" : mUserYear + "年");
        tvValidityPeriod.setText(TextUtils.isEmpty(mValidityPeriod) ? "" : mValidityPeriod);
    }

    private void initView() {
        application = (XFBaseApplication) getApplication();
    }


    @OnClick({R.id.sex_layout, R.id.birth_day_layout, R.id.first_lead_time_layout, R.id.validity_period_layout, R.id.validity_year_layout, R.id.btn_submit})
    public void onViewClicked(View view) {
        // One handler serves all six click targets; the three date fields share showBirthDayDialog
        // and differ only by the key string passed in.
        switch (view.getId()) {
            case R.id.sex_layout: // 性别
                showSexDialog();
                break;
            case R.id.birth_day_layout: // 生日
                showBirthDayDialog("birthDay");
                break;
            case R.id.first_lead_time_layout: // 首次领证时间
                showBirthDayDialog("firstLeadTime");
                break;
            case R.id.validity_period_layout: // 有效期 from
                showBirthDayDialog("validityPeriod");
                break;
            case R.id.validity_year_layout: // 有效期 to
                showValidityYearDialog();
                break;
            case R.id.btn_submit: // 提交
                // Values are read back from the views rather than from the bundle fields, so
                // whatever the user changed through the pickers and text boxes is what gets sent.
                if (checkData()) {
                    String mName = etUserName.getText().toString().trim();
                    String mSex = tvSexPosition + "";
                    String mBirthday = tvBirthDay.getText().toString().trim();
                    String mFirstLeadTime = tvFirstLeadTime.getText().toString().trim();
                    String mMotorcycleType = etQuasiDrivingModel.getText().toString().trim();
                    String mValidityPeriod = tvValidityPeriod.getText().toString().trim();
                    String tvValidityYearStr = tvValidityYear.getText().toString().trim();
                    // Turns the picker text back into a year count: 6年 gives "6", 10年 gives "10",
                    // and 长期 or any other text gives "0".
                    String mUserYear = "6年".equals(tvValidityYearStr) ? "6" : "10年".equals(tvValidityYearStr) ? "10" : "0";
                    // The end date is computed from the start date text and a year count in which
                    // 长期 becomes 80 rather than 0; e.g. with 10年 selected the count passed is 10.
                    String specifiedYear = DateUtil.getSpecifiedYear(mValidityPeriod,
                            Integer.parseInt("6年".equals(tvValidityYearStr) ? "6" : "10年".equals(tvValidityYearStr) ? "10" : "80"));  // 80年等同于长期
                    String mLicenseNumber = etDriversLicenseNumber.getText().toString().trim();
                    // Without a network only the dialog is shown; nothing is kept for a later
                    // retry.
                    if (-1 == NetworkUtils.getNetWorkState(mActivity)) { // 没网络
                        RegexUtils.showNetworkDialog(mActivity);
                    } else { // 有网络
                        updateDriverLicense(mName, mSex, mBirthday, mFirstLeadTime, mMotorcycleType, mValidityPeriod, specifiedYear, mUserYear, mLicenseNumber);
                    }
                    // Logs the collected values whether or not a request was actually sent.
                    LogUtils.i("======= updateDriverLicense ======= " + "name === " + mName + "sex === " + mSex + "birthday === " + mBirthday + "firstLeadTime === " + mFirstLeadTime
                            + "motorcycleType === " + mMotorcycleType + "startEffective === " + mValidityPeriod + "userYear === " + mUserYear + "driversLicenseNumber === " + mLicenseNumber);
                }
                break;
        }
    }

    /**
     * Checks fields top to bottom and stops at the first problem, showing a toast and then either
     * focusing the text box or reopening the matching picker so the user can fix it straight away;
     * returns true only when every check passes.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(etDriversLicenseNumber.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("驾驶证档案号不能为空");
            etDriversLicenseNumber.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(etUserName.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("真实姓名不能为空");
            etUserName.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(tvSex.getText().toString().trim()) ||
                "请选择性别".equals(tvSex.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("请选择性别");
            showSexDialog();
            return false;
        } else if (TextUtils.isEmpty(tvBirthDay.getText().toString().trim()) ||
                "请选择出生日期".equals(tvBirthDay.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("请选择出生日期");
            showBirthDayDialog("birthDay");
            return false;
        } else if (TextUtils.isEmpty(tvFirstLeadTime.getText().toString().trim()) ||
                "请选择首次领证时间".equals(tvFirstLeadTime.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("请选择首次领证时间");
            showBirthDayDialog("firstLeadTime");
            return false;
        } else if (TextUtils.isEmpty(tvValidityPeriod.getText().toString().trim()) ||
                "请选择有效期开始时间".equals(tvValidityPeriod.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("请选择有效期开始时间");
            showBirthDayDialog("validityPeriod");
            return false;
        } else if (TextUtils.isEmpty(etQuasiDrivingModel.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("准驾车型不能为空");
            etQuasiDrivingModel.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(tvValidityYear.getText().toString().trim()) ||
                "请选择首次领证时间".equals(tvValidityYear.getText().toString().trim())) {
            ToastUtils.getInstanc(mActivity).showToast("请选择驾驶证有效期");
            showValidityYearDialog();
            return false;
        }
        return true;
    }

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_drivers_license_number)
    EditText etDriversLicenseNumber;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birth_day)
    TextView tvBirthDay;
    @BindView(R.id.tv_first_lead_time)
    TextView tvFirstLeadTime;
    @BindView(R.id.tv_validity_period)
    TextView tvValidityPeriod;
    @BindView(R.id.et_quasi_driving_model)
    EditText etQuasiDrivingModel;
    @BindView(R.id.tv_validity_year)
    TextView tvValidityYear;
    @BindView(R.id.et_address)
    EditText etAddress;
    private String mUserYear;
    private String mBirthday;
    private String mLicenseNumber;
    private String mName;
    private String mFirstLeadTime;
    private String mMotorcycleType;
    private String mValidityPeriod;
    private String mSex;

    private void showSexDialog() {
        // The picker reports the chosen row as options1, which is mapped back through a fresh
        // getSexList, so that list must keep the same order as the one given to setPicker.
        OptionsPickerView<String> sexPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                String option = getSexList().get(options1);
                tvSex.setText(option);
                // Storing the index here is what changes the sex value that onViewClicked submits.
                tvSexPosition = options1;
            }
        })
                .setLineSpacingMultiplier(2f)// 设置两横线之间的间隔倍数
                .setCancelColor(0xff676767)  // 取消按钮文字颜色
                .setSubmitColor(0xfff44800)  // 确定按钮文字颜色
                .setDividerColor(Color.GRAY) // 设置分割线的颜色
                .setTitleText("请选择性别") // 标题文字
                .setTitleSize(16) // 标题文字大小
                .setTitleColor(0xff686868) // 标题文字颜色
                .setTitleBgColor(0xfff1f0f5)  // 标题背景颜色 Night mode
                .setTextColorCenter(0xff686868)  // 设置选中项文字颜色
                .setContentTextSize(18) // 内容文字大小
                .setOutSideCancelable(true) // 点击外部dismiss
                .build();
        sexPickerView.setPicker(getSexList());
        sexPickerView.show();
    }


    /**
     * @param types 回调区分
     */
    private void showBirthDayDialog(String types) {
        // All three date fields share this picker; the types key only decides which text view
        // receives the formatted date.
        Calendar selectedDate = Calendar.getInstance();  // 获取当前日期
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 makes the lower bound 1 January 1900.
        startDate.set(1900, 0, 1);
        // Resetting the end calendar to its own year, month and day keeps today as the upper
        // bound, so the validity start date cannot be picked in the future either.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE)); // 不能超过今日
        TimePickerView pvTime = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // 生日回调
                if ("birthDay".equals(types)) {
                    // Each date is formatted with the shared Constants.sSimpleDateFormat, so the
                    // text read back on submit has that format.
                    tvBirthDay.setText(Constants.sSimpleDateFormat.format(date));
                } else if ("firstLeadTime".equals(types)) { // 首次领证时间
                    tvFirstLeadTime.setText(Constants.sSimpleDateFormat.format(date));
                } else if ("validityPeriod".equals(types)) { // 有效期
                    tvValidityPeriod.setText(Constants.sSimpleDateFormat.format(date));
                }

            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleText("请选择证件有效期")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTextColorCenter(0xff686868)//设置选中项的颜色
                .setTitleColor(0xff686868)//标题文字颜色
                .setSubmitColor(0xfff44800)//确定按钮文字颜色
                .setCancelColor(0xff676767)//取消按钮文字颜色
                .setTitleBgColor(0xfff1f0f5)//标题背景颜色 Night mode
                .setBgColor(0xffffffff)//滚轮背景颜色 Night mode
                .setDate(selectedDate)// 默认选中当前日期
                .setRangDate(startDate, endDate)// 可选范围
                .setLineSpacingMultiplier(2f)// 行间距
                .isCenterLabel(false) // 是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)// 是否显示为对话框样式
                .build();
        // The wheel starts at the current date each time it opens, whatever date is already shown
        // in the field.
        pvTime.setDate(Calendar.getInstance());  // 默认选中当前日期
        pvTime.show();

    }


    private void showValidityYearDialog() {
        // Same pattern as the sex picker, except only the text is stored; onViewClicked later
        // turns that text back into a year count.
        OptionsPickerView<String> validityYearPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                String option = getValidityYearList().get(options1);
                tvValidityYear.setText(option);
            }
        })
                .setLineSpacingMultiplier(2f)// 设置两横线之间的间隔倍数
                .setCancelColor(0xff676767)  // 取消按钮文字颜色
                .setSubmitColor(0xfff44800)  // 确定按钮文字颜色
                .setDividerColor(Color.GRAY) // 设置分割线的颜色
                .setTitleText("请选择驾驶证有效期") // 标题文字
                .setTitleSize(16) // 标题文字大小
                .setTitleColor(0xff686868) // 标题文字颜色
                .setTitleBgColor(0xfff1f0f5)  // 标题背景颜色 Night mode
                .setTextColorCenter(0xff686868)  // 设置选中项文字颜色
                .setContentTextSize(18) // 内容文字大小
                .setOutSideCancelable(true) // 点击外部dismiss
                .build();
        validityYearPickerView.setPicker(getValidityYearList());
        validityYearPickerView.show();

    }


    /**
     * Positions 0, 1 and 2 must stay in this order to match the sex codes that setDatas reads and
     * onViewClicked sends.
     */
    @NonNull
    private ArrayList<String> getSexList() {
        ArrayList<String> options1Itmes = new ArrayList<>();
        options1Itmes.add("未知");
        options1Itmes.add("男");
        options1Itmes.add("女");
        return options1Itmes;
    }

    /**
     * These exact strings are compared in onViewClicked to derive the year count, so any other
     * wording would be sent as "0" with a count of 80.
     */
    @NonNull
    private ArrayList<String> getValidityYearList() {
        ArrayList<String> options1Itmes = new ArrayList<>();
        options1Itmes.add("6年");
        options1Itmes.add("10年");
        options1Itmes.add("长期");
        return options1Itmes;
    }


    /**
     * 修改驾驶证信息
     *
     * @param name                   真实姓名
     * @param sex                    性别
     * @param birthday               出生日期
     * @param firstLeadTime          首次领证时间
     * @param motorcycleType         准驾车型
     * @param validityPeriod         证件起始有效期
     * @param specifiedYear          证件结束有效期
     * @param driversLicenseYears    驾驶证有效期 6,10,0表示长期
     * @param driversLicenseNumber   驾驶证档案号
     */
    private void updateDriverLicense(String name, String sex, String birthday, String firstLeadTime, String motorcycleType,
                                     String validityPeriod, String specifiedYear, String driversLicenseYears, String driversLicenseNumber) {
        // The loading indicator is shown only when a request is made and is hidden first thing in
        // both callbacks.
        if (-1 == NetworkUtils.getNetWorkState(mActivity)) { // 没网络
            RegexUtils.showNetworkDialog(mActivity);
        } else { // 有网络
            showLoading("正在提交...");
            NetworkRequest.updateDriverLicense(name, sex, birthday, firstLeadTime, motorcycleType, validityPeriod, specifiedYear, driversLicenseYears, driversLicenseNumber, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Hiding the loading state before reporting leaves the form open and unchanged
                    // after a failed request.
                    hide(-1, "");
                    LogUtils.e("onError" + e.getMessage());
                    ToastUtils.getInstanc(mActivity).showToast(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    hide(-1, "");
                    LogUtils.e("onResponse ===== " + response);
                    // An empty or non-JSON body is only logged; the user sees no message and the
                    // form stays open.
                    if (!TextUtils.isEmpty(response)) {
                        boolean jsonString = JudgeJsonUtil.isJsonString(response);
                        if (jsonString) {
                            try {
                                // A parse failure is caught, logged and shown as "提交失败"; the
                                // screen stays open.
                                XFBaseModel<String> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<String>>() {
                                }.getType());
                                submittedSuccessfully(resultModel);
                            } catch (Exception e) {
                                LogUtils.e("onError解析失败");
                                ToastUtils.getInstanc(mActivity).showToast("提交失败");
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
    }

    /**
     * 处理提交结果
     * @param resultModel
     */
    private void submittedSuccessfully(XFBaseModel<String> resultModel) {
        if (null != resultModel) {
            // Codes 0, 200, 1000 and 1001 all count as success; any other code only shows the
            // server message and keeps the form open.
            if (0 == resultModel.getCode() ||
                    200 == resultModel.getCode() ||
                    1000 == resultModel.getCode() ||
                    1001 == resultModel.getCode()) {
                // Closes the earlier certification screen through the application, then
                // onBackPressed closes this one, so the user ends up back past both screens.
                if (null != application) {
                    application.finishActivity(DriverLicenseCertifiedActivity.class);
                }
                ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                onBackPressed();
            } else {
                ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
            }
            LogUtils.e("==== resultModel ====" + resultModel);
        } else {
            // A null model, such as the one Gson returns for a body of literal null, is only
            // logged.
            LogUtils.e("onError加载失败");
        }
    }


}
