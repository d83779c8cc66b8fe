/*
 * Scans both pages of a driver license with the OCR camera, shows the recognized text for
 * confirmation, and forwards confirmed front-page values to DrivingLicenseInfoActivity. onCreate
 * requests an OCR access token, and until its callback sets hasGotToken, tapping either license
 * image only shows a toast. A tap starts the camera with request code 121 for the front page or
 * 122 for the back, and onActivityResult sends the saved photo to RecognizeService, whose JSON
 * result is parsed and shown in a dialog. Only confirming the front-page dialog fills the m*
 * fields and sets checkDriverLicense, which the submit button requires before check() and the
 * bundle hand-off. onDestroy releases the camera helper and the OCR instance.
 */
package com.pelverix.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.pelverix.app.NetworkRequest;
import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.base.XFBaseModel;
import com.pelverix.app.entity.DriverLicenseEntity;
import com.pelverix.app.entity.DriversLicenseCopyEntity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.FileUtils;
import com.pelverix.app.utils.JudgeJsonUtil;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.NetworkUtils;
import com.pelverix.app.utils.RecognizeService;
import com.pelverix.app.utils.RegexUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.XFAlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class DriverLicenseCertifiedActivity extends XFBaseActivity {

    @BindView(R.id.iv_driver_license_positive)
    ImageView ivDriverLicensePositive;
    @BindView(R.id.iv_driver_license_negative)
    ImageView ivDriverLicenseNegative;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_manually_enter)
    TextView tvManuallyEnter;
    /**
     * Set to true only by the success callback in initAccessToken and never reset; it gates both
     * camera buttons.
     */
    private boolean hasGotToken = false;
    /**
     * The m* fields hold the confirmed front-page values in the form sent onward: dates as
     * yyyy-MM-dd, sex as "1", "2" or "0", and mUserYear as a count of years.
     */
    private String mLicenseNumber;
    private String mName;
    private String mSex;
    private String mBirthday;
    private String mFirstLeadTime;
    private String mMotorcycleType;
    private String mValidityPeriod;
    private String mUserYear;
    /**
     * Validity text built by the most recent front-page parse; it is also appended to the
     * back-page dialog.
     */
    private String deadline;
    /**
     * Set only at the end of setDriverLicense, so submit stays blocked until a front-page scan has
     * been confirmed.
     */
    private boolean checkDriverLicense = false;

    @OnClick({R.id.iv_driver_license_positive, R.id.iv_driver_license_negative, R.id.btn_submit, R.id.tv_manually_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_driver_license_positive:
                if (!checkTokenStatus()) {
                    return;
                }
                // The camera writes to FileUtils.getSaveFile, and onActivityResult reads the same
                // path back; both pages use this one path, so each capture replaces the previous
                // photo.
                Intent intent = new Intent(mActivity, CameraActivity.class);
                intent.putExtra("outputFilePath", FileUtils.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                // Request code 121 routes the result to front-page recognition in
                // onActivityResult.
                startActivityForResult(intent, 121);
                break;
            case R.id.iv_driver_license_negative:
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent2 = new Intent(mActivity, CameraActivity.class);
                intent2.putExtra("outputFilePath", FileUtils.getSaveFile(getApplication()).getAbsolutePath());
                intent2.putExtra("contentType", "general");
                // Request code 122 routes the result to back-page recognition.
                startActivityForResult(intent2, 122);
                break;
            case R.id.btn_submit:
                // The back page is never required; only a confirmed front page enables submission.
                if (!checkDriverLicense) {
                    ToastUtils.getInstanc(mActivity).showToast("驾驶证正面还未扫描不能提交");
                    return;
                }
                // All eight values must be non-blank, otherwise the tap does nothing without a
                // message.
                if (check()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mName", mName);
                    bundle.putString("mSex", mSex);
                    bundle.putString("mBirthday", mBirthday);
                    bundle.putString("mFirstLeadTime", mFirstLeadTime);
                    bundle.putString("mMotorcycleType", mMotorcycleType);
                    bundle.putString("mValidityPeriod", mValidityPeriod);
                    bundle.putString("mUserYear", mUserYear);
                    bundle.putString("mLicenseNumber", mLicenseNumber);
                    intoActivity(DrivingLicenseInfoActivity.class, bundle);
                }
                break;
            case R.id.tv_manually_enter:
                // Manual entry passes no bundle, so the next screen starts without scanned values.
                intoActivity(DrivingLicenseInfoActivity.class, null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_license_certified);
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xFFF44800);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this).setTitleText("证件上传").build(), ToolBarStyle.TITLE_B_T));
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initAccessToken();
        // Only the trailing phrase is styled orange and underlined, but the whole TextView is the
        // click target.
        tvManuallyEnter.setText(Html.fromHtml("证件不在身边？您也可以<font color='#f44800'><u>手动输入</u></font>"));
    }

    /*
     * 初始化 OCR 的 AccessToken
     */
    private void initAccessToken() {
        // The token is fetched asynchronously, and a tap made before onResult arrives is refused
        // by checkTokenStatus.
        OCR.getInstance(mActivity).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // 调用成功，返回AccessToken对象
                LogUtils.e("=== token == " + result.getAccessToken());
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                // 调用失败，返回OCRError子类SDKError对象
                error.printStackTrace();
                LogUtils.e("licence方式获取token失败 == " + error.getMessage());
            }
        }, getApplicationContext());
    }

    /**
     * Shows the toast as a side effect whenever the token is missing, so callers only need to
     * return on false.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            ToastUtils.getInstanc(mActivity).showToast("token还未成功获取");
        }
        return hasGotToken;
    }

    /**
     * Calls trim on each field, so it relies on all of them being set; it is reached only after
     * checkDriverLicense is true, which setDriverLicense sets after assigning every field.
     */
    private boolean check() {
        if (TextUtils.isEmpty(mName.trim())) {
            return false;
        }
        if (TextUtils.isEmpty(mSex.trim())) {
            return false;
        }
        if (TextUtils.isEmpty(mBirthday.trim())) {
            return false;
        }
        if (TextUtils.isEmpty(mFirstLeadTime.trim())) {
            return false;
        }
        if (TextUtils.isEmpty(mMotorcycleType.trim())) {
            return false;
        }
        if (TextUtils.isEmpty(mValidityPeriod.trim())) {
            return false;
        }
        if (TextUtils.isEmpty(mUserYear.trim())) {
            return false;
        }
        if (TextUtils.isEmpty(mLicenseNumber.trim())) {
            return false;
        }
        return true;
    }

    /**
     * 提交驾驶证信息
     *
     * @param identity
     * @param name
     * @param sex
     * @param birthday
     * @param drivevalidity
     * @param vehicletype
     * @param validity
     * @param year
     * @param imgPositive
     */
    private void updateDriverLicense(final String identity, String name, String sex, String birthday, String drivevalidity, String vehicletype, String validity, String year, String imgPositive) {
        // A network state of -1 shows the network dialog and skips the request entirely.
        if (-1 == NetworkUtils.getNetWorkState(mActivity)) {
            RegexUtils.showNetworkDialog(mActivity);
        } else {
            showLoading("正在提交...");
            NetworkRequest.updateDriverLicense(identity, name, sex, birthday, drivevalidity, vehicletype, validity, year, imgPositive, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // The loading indicator is hidden on both error and response, before anything
                    // else, so it cannot stay on screen.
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
                                // A TypeToken is needed because the generic XFBaseModel<String>
                                // cannot be expressed as a plain class literal.
                                XFBaseModel<String> resultModel = new Gson().fromJson(response, new TypeToken<XFBaseModel<String>>() {
                                }.getType());
                                submittedSuccessfully(resultModel);
                            } catch (Exception e) {
                                // A parse failure is only logged, and the user gets no toast.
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
    }

    private void submittedSuccessfully(XFBaseModel<String> resultModel) {
        if (resultModel != null) {
            // Codes 0, 200, 1000 and 1001 all count as success; the message is shown and the
            // screen is closed, while any other code shows the message and keeps the screen open.
            if (0 == resultModel.getCode() || 200 == resultModel.getCode() || 1000 == resultModel.getCode() || 1001 == resultModel.getCode()) {
                ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
                DriverLicenseCertifiedActivity.this.onBackPressed();
            } else {
                ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
            }
            LogUtils.e("==== resultModel ====" + resultModel);
        } else {
            ToastUtils.getInstanc(mActivity).showToast(resultModel.getMsg());
            LogUtils.e("onError加载失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 拍照返回，识别驾驶证正页
        if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            // The same saved-file path used when launching the camera is handed to recognition.
            RecognizeService.recDrivingLicense(mActivity, FileUtils.getSaveFile(getApplicationContext()).getAbsolutePath(),
                    new RecognizeService.DrivingListener() {
                        @Override
                        public void onResult(String outputFile, String result) {
                            driversLicensePositive(outputFile, result);
                        }

                        @Override
                        public void onOCRError(String errorMessage) {
                            LogUtils.e("=== error === " + errorMessage);
                        }
                    });

        }

        // 拍照返回，识别驾驶证副页
        if (requestCode == 122 && resultCode == Activity.RESULT_OK) {
            RecognizeService.recDriverLicenseCopy(mActivity, FileUtils.getSaveFile(getApplicationContext()).getAbsolutePath(),
                    new RecognizeService.DrivingListener() {
                        @Override
                        public void onResult(String outputFile, String result) {
                            driversLicensePositiveCopy(outputFile, result);
                        }

                        @Override
                        public void onOCRError(String errorMessage) {
                            LogUtils.e("=== error === " + errorMessage);
                        }
                    });

        }
    }

    /**
     * 显示驾驶证副页的识别结果
     * @param filePath
     * @param result
     */
    private void driversLicensePositiveCopy(final String filePath, final String result) {
        LogUtils.i("" + result);
        // The back-page result is shown for reading only; nothing parsed here is stored, so
        // confirming or rescanning just closes the dialog.
        DriversLicenseCopyEntity entity = new Gson().fromJson(result, DriversLicenseCopyEntity.class);
        if (entity == null || entity.getWords_result() == null) {
            return;
        }
        List<DriversLicenseCopyEntity.WordsResultBean> words_result = entity.getWords_result();
        String archiveNumber = null;
        String CertificateNumber = null;
        String Name = null;
        String Record = null;
        String otherContent = "";
        // The loop starts at index 1, so the first recognized line is not examined.
        for (int a = 1; a < words_result.size(); a++) {
            // Labels are tested in a fixed order and the first match wins, its label text is
            // removed and the rest kept as the value; lines matching no label are concatenated
            // into otherContent without separators.
            if (entity.getWords_result().get(a).getWords().indexOf("档案编号")!=-1){
                archiveNumber = entity.getWords_result().get(a).getWords().replace("档案编号", "");
            }else if (entity.getWords_result().get(a).getWords().indexOf("证号")!=-1){
                CertificateNumber = entity.getWords_result().get(a).getWords().replace("证号", "");
            }else if (entity.getWords_result().get(a).getWords().indexOf("姓名")!=-1){
                Name = entity.getWords_result().get(a).getWords().replace("姓名", "");
            }else if (entity.getWords_result().get(a).getWords().indexOf("记录")!=-1){
                Record = entity.getWords_result().get(a).getWords().replace("记录", "");
            }else {
                otherContent+=entity.getWords_result().get(a).getWords();
            }
        }

        // A label with no matching line appears with its value as null, since the variables start
        // as null.
        String message = "\n档案编号：" + archiveNumber +
                "\n证号：" + CertificateNumber +
                "\n姓名：" + Name +
                "\n记录：" + Record + otherContent ;
        final XFAlertDialog xfAlertDialog = XFAlertDialog.getInstance(mActivity);
        xfAlertDialog.setDialogHeight(DisplayUtil.dip2px(280));
        xfAlertDialog.setOnButton("确定无误", new XFAlertDialog.onButtonListener() {
            @Override
            public void OnClick() {
                xfAlertDialog.dismiss();
            }
        });
        xfAlertDialog.setOnCancelButton("重新扫描", new XFAlertDialog.onCancelButtonListener() {
            @Override
            public void OnClick() {
                xfAlertDialog.dismiss();
            }
        });
        // The validity text from the last front-page scan is appended after the back-page fields.
        xfAlertDialog.showDialog(message + deadline, false);

        LogUtils.i(" ====== ===== ===== " + message);
    }




    private void driversLicensePositive(final String filePath, final String result) {
        // A null result or path from recognition ends the method without showing a dialog.
        if (result == null || filePath == null) {
            return;
        }

        DriverLicenseEntity entity = new Gson().fromJson(result, DriverLicenseEntity.class);
        if (entity == null || entity.getWords_result() == null) {
            return;
        }

        DriverLicenseEntity.WordsResultBean words_result = entity.getWords_result();

        // Dates arrive as eight digits, yyyyMMdd, and are split into yyyy-MM-dd. For example,
        // 19900115 becomes 1990-01-15. A shorter or missing value is logged and the scan ignored.
        String message;
        try {
            // Building the whole text inside the try means a missing field (NullPointerException)
            // or a short date (StringIndexOutOfBoundsException) aborts the dialog as a single
            // case.
            message = "证号：" + words_result.get证号().getWords()
                    + "\n姓名：" + words_result.get姓名().getWords()
                    + "\n性别：" + words_result.get性别().getWords()
                    + "\n国籍：" + words_result.get国籍().getWords()
                    + "\n住址：" + words_result.get住址().getWords()
                    + "\n出生日期：" + words_result.get出生日期().getWords().substring(0, 4)
                    + "-" + words_result.get出生日期().getWords().substring(4, 6)
                    + "-" + words_result.get出生日期().getWords().substring(6, 8)
                    + "\n初次领证日期：" + words_result.get初次领证日期().getWords().substring(0, 4)
                    + "-" + words_result.get初次领证日期().getWords().substring(4, 6)
                    + "-" + words_result.get初次领证日期().getWords().substring(6, 8)
                    + "\n准驾车型：" + words_result.get准驾车型().getWords();

            // When a start date is present, both it and the validity value are shown as raw text;
            // otherwise the validity value and the end date are both treated as yyyyMMdd.
            if (words_result.get有效起始日期() != null) {
                deadline = words_result.get有效起始日期().getWords()
                        + "\n有效期限：" + words_result.get有效期限().getWords();
            } else {
                // For example, a validity value of 20150601 and an end of 20210601 give
                // "有效期限：2015-06-01至2021-06-01".
                deadline = "\n有效期限："
                        + words_result.get有效期限().getWords().substring(0, 4)
                        + "-" + words_result.get有效期限().getWords().substring(4, 6)
                        + "-" + words_result.get有效期限().getWords().substring(6, 8)
                        + "至"
                        + words_result.get至().getWords().substring(0, 4)
                        + "-" + words_result.get至().getWords().substring(4, 6)
                        + "-" + words_result.get至().getWords().substring(6, 8);
            }
        } catch (RuntimeException e) {
            LogUtils.e("=== error === " + e);
            return;
        }


        final XFAlertDialog xfAlertDialog = XFAlertDialog.getInstance(mActivity);
        xfAlertDialog.setDialogHeight(DisplayUtil.dip2px(280));
        xfAlertDialog.setOnButton("确定无误", new XFAlertDialog.onButtonListener() {
            @Override
            public void OnClick() {
                // Only this confirm button stores the values; "重新扫描" just closes the dialog, so
                // the user rescans by tapping the image again.
                setDriverLicense(result, filePath);
                xfAlertDialog.dismiss();
            }
        });
        xfAlertDialog.setOnCancelButton("重新扫描", new XFAlertDialog.onCancelButtonListener() {
            @Override
            public void OnClick() {
                xfAlertDialog.dismiss();
            }
        });
        xfAlertDialog.showDialog(message + deadline, false);
    }


    private void setDriverLicense(final String result, final String filePath) {
        // The JSON is parsed again from the result string rather than reusing the entity from the
        // dialog step.
        DriverLicenseEntity entity = new Gson().fromJson(result, DriverLicenseEntity.class);
        if (entity != null && entity.getWords_result() != null) {
            DriverLicenseEntity.WordsResultBean words_result = entity.getWords_result();

            mLicenseNumber = words_result.get证号().getWords();
            mName = words_result.get姓名().getWords();
            // 男 maps to "1", 女 to "2", and any other recognized text to "0".
            mSex = "男".equals(words_result.get性别().getWords()) ? "1" : "女".equals(words_result.get性别().getWords()) ? "2" : "0";
            mBirthday = words_result.get出生日期().getWords().substring(0, 4)
                    + "-" + words_result.get出生日期().getWords().substring(4, 6)
                    + "-" + words_result.get出生日期().getWords().substring(6, 8);
            mFirstLeadTime = words_result.get初次领证日期().getWords().substring(0, 4)
                    + "-" + words_result.get初次领证日期().getWords().substring(4, 6)
                    + "-" + words_result.get初次领证日期().getWords().substring(6, 8);
            mMotorcycleType = words_result.get准驾车型().getWords();
            if (words_result.get有效起始日期() != null) {
                mValidityPeriod = words_result.get有效起始日期().getWords().substring(0, 4)
                        + "-" + words_result.get有效起始日期().getWords().substring(4, 6)
                        + "-" + words_result.get有效起始日期().getWords().substring(6, 8);
                // Here the validity value is a year count, and "年" is stripped, so "6年" becomes
                // "6".
                mUserYear = words_result.get有效期限().getWords().replace("年", "");
            } else {
                // Unlike the dialog step, this code is not inside a try, so a missing field or
                // short date throws here before checkDriverLicense is set.
                mValidityPeriod = words_result.get有效期限().getWords().substring(0, 4)
                        + "-" + words_result.get有效期限().getWords().substring(4, 6)
                        + "-" + words_result.get有效期限().getWords().substring(6, 8);

                // The year plus "-" is five characters long; for example, with the validity value
                // 20150601 and an end of 20210601, the next branch yields 2021 − 2015 = 6, so
                // mUserYear becomes "6".
                mUserYear = words_result.get至().getWords().substring(0, 4) + "-";
                if (!TextUtils.isEmpty(mUserYear) && mUserYear.length() > 4) {
                    mUserYear = (Integer.valueOf(words_result.get至().getWords().
                            substring(0, 4)) - Integer.valueOf(words_result.get有效期限().getWords().
                            substring(0, 4))) + "";
                } else if(mUserYear.indexOf("年")!=-1){
                    mUserYear = words_result.get至().getWords().replace("年", "");
                }else {
                    mUserYear = "0";
                }

            }

            // The front-page thumbnail is shown from the captured file only after the user
            // confirms.
            ivDriverLicensePositive.setImageURI(Uri.fromFile(new File(filePath)));
            checkDriverLicense = true;
        }
    }

    @Override
    protected void onDestroy() {
        //释放内存资源
        CameraNativeHelper.release();
        // The OCR instance is released on every destroy, so a new token is requested the next time
        // the screen is created.
        OCR.getInstance(mActivity).release();
        super.onDestroy();
    }

}
