/*
 * Walks the user through scanning both sides of an ID card with the Baidu OCR SDK and passes the
 * recognized fields to VerificationIdentityInfoActivity. Setup requests an OCR access token and
 * starts the camera's local quality control; tapping a card image opens the SDK camera only after
 * the token callback has set its flag. The photo comes back in onActivityResult, recIDCard
 * recognizes it and shows the fields in a confirmation dialog, and on confirmation setIdCardData
 * stores them and sets the flag for that side. Submit requires both flags, while the manual entry
 * link skips scanning entirely.
 */
package com.pelverix.app.activity;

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
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.DisplayUtil;
import com.pelverix.app.utils.FileUtils;
import com.pelverix.app.utils.LogUtils;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.ToastUtils;
import com.pelverix.app.widget.XFAlertDialog;

import java.io.File;

public class VerificationActivity extends XFBaseActivity {

  /**
   * token是否成功获取
   */
  private boolean hasGotToken = false;

  /**
   * Each side's flag is set only when the user confirms that side's dialog, and it is never
   * cleared.
   */
  private boolean idCardPositive = false;// 身份证正面是否扫描
  private boolean idCardNegative = false;// 身份证反面是否扫描

  /**
   * 姓名、身份证号、性别、签发机关、签发日期、过期日期、住址、民族
   */
  private String mName, mIdCard, mGender, mIssuingAuthority, mSignDate, mExpiryDate, mAddress, mEthnic;

  @BindView(R.id.iv_document_upload_positive)
  ImageView ivDocumentUploadPositive;
  @BindView(R.id.iv_document_upload_negative)
  ImageView ivDocumentUploadNegative;
  @BindView(R.id.btn_submit)
  Button btnSubmit;
  @BindView(R.id.tv_manually_enter)
  TextView tvManuallyEnter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_verification);

    setTranslucentBar();
    setTitleBottomLineVisibility(View.GONE);
    setColor(mActivity, 0xfff44800);
    changeTitle(new ChangeTitleEvent(
            new TitleResourceBuilder(this).setTitleText("证件上传").build(),
            ToolBarStyle.TITLE_B_T));

    ButterKnife.bind(this);

    initView();
  }

  private void initView() {
    // Html.fromHtml turns the font and underline tags into styled text, so the "manual entry" part
    // appears coloured and underlined.
    tvManuallyEnter.setText(Html.fromHtml("证件不在身边？您也可以<font color='#f44800'><u>手动输入</u></font>"));

    // The token request starts here, but its result arrives later through a callback.
    initAccessToken();

    // 本地质量控制
    CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(), new CameraNativeHelper.CameraNativeInitCallback() {
      @Override
      public void onError(int errorCode, Throwable e) {
        String msg;
        // Codes 10, 11 and 12 map to fixed messages and any other code is logged as its number;
        // quality control errors are logged only and do not block scanning.
        switch (errorCode) {
          case 10:
            msg = "加载so失败，请确保apk中存在ui部分的so";
            break;
          case 11:
            msg = "授权本地质量控制token获取失败";
            break;
          case 12:
            msg = "本地质量控制";
            break;
          default:
            msg = String.valueOf(errorCode);
        }

        LogUtils.e("本地质量控制初始化错误，错误原因： " + msg);
      }
    });
  }

  /**
   * 以license文件方式初始化
   */
  private void initAccessToken() {
    OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
      @Override
      public void onResult(AccessToken accessToken) {
        LogUtils.i(" ====== token ====== 获取成功");

        VerificationActivity.this.hasGotToken = true;
      }

      @Override
      public void onError(OCRError error) {
        error.printStackTrace();

        // On failure hasGotToken stays false, so the camera buttons stay blocked for the life of
        // this activity.
        LogUtils.e("licence方式获取token失败 == " + error.getMessage());
      }
    }, getApplicationContext());
  }

  private boolean checkTokenStatus() {
    if (!hasGotToken) {
      ToastUtils.getInstanc(mActivity).showToast("token还未成功获取");
    }
    return hasGotToken;
  }

  @OnClick({R.id.iv_document_upload_positive, R.id.iv_document_upload_negative, R.id.btn_submit, R.id.tv_manually_enter})
  public void onViewClicked(View view) {
    Intent intent;
    switch (view.getId()) {
      case R.id.iv_document_upload_positive:
        if (!checkTokenStatus()) {
          return;
        }

        intent = new Intent(mActivity, CameraActivity.class);
        // The camera writes its photo to the FileUtils.getSaveFile path, and onActivityResult
        // later reads that same path again from FileUtils instead of from the returned intent.
        intent.putExtra("outputFilePath", FileUtils.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("nativeEnable", true);
        // 模型由CameraNativeHelper手动初始化和释放
        intent.putExtra("nativeEnableManual", true);
        // The camera echoes contentType back in its result, and that is the only thing telling the
        // two sides apart, because both use request code 102.
        intent.putExtra("contentType", "IDCardFront");
        startActivityForResult(intent, 102);
        break;
      case R.id.iv_document_upload_negative:
        if (!checkTokenStatus()) {
          return;
        }

        intent = new Intent(mActivity, CameraActivity.class);
        intent.putExtra("outputFilePath", FileUtils.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("nativeEnable",
                true);
        // 模型由CameraNativeHelper手动初始化和释放
        intent.putExtra("nativeEnableManual",
                true);
        intent.putExtra("contentType", "IDCardBack");
        startActivityForResult(intent, 102);
        break;
      case R.id.btn_submit:
        // Submit goes ahead only once both sides have been scanned and confirmed; otherwise
        // checkIdCardStatus shows which side is missing.
        if (!checkIdCardStatus()) {
          return;
        }

        Bundle bundle = new Bundle();

        bundle.putString("mName", mName);
        bundle.putString("mIdCard", mIdCard);
        bundle.putString("mGender", mGender);
        bundle.putString("mIssuingAuthority", mIssuingAuthority);
        bundle.putString("mSignDate", mSignDate);
        bundle.putString("mExpiryDate", mExpiryDate);
        bundle.putString("mAddress", mAddress);

        intoActivity(VerificationIdentityInfoActivity.class, bundle);
        break;
      case R.id.tv_manually_enter:
        // Passing a null bundle opens the info screen with no recognized data.
        intoActivity(VerificationIdentityInfoActivity.class, null);
        break;
    }
  }

  /**
   * 识别身份证
   *
   * @param idCardSide 身份证正反面类型 ： front : 正面   ；back:反面
   * @param filePath   需要识别的身份证图片文件路径
   */
  private void recIDCard(final String idCardSide, final String filePath) {
    IDCardParams param = new IDCardParams();
    param.setImageFile(new File(filePath));
    // 设置身份证正反面
    param.setIdCardSide(idCardSide);
    // 设置方向检测
    param.setDetectDirection(true);
    // 设置图像压缩质量0-100
    param.setImageQuality(50);

    OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
      @Override
      public void onResult(IDCardResult result) {
        if (result != null) {
          LogUtils.i("result ===== " + result);

          // Any side other than "front" is shown as a back-side dialog here, while setIdCardData
          // stores data only for the exact value "back".
          if ("front".equals(idCardSide)) {
            // The birthday needs at least eight characters and is split 4-2-2, so 19900115 becomes
            // 1990-01-15; a shorter string throws StringIndexOutOfBoundsException, which this
            // callback does not catch.
            String idCardInfo = "姓名：" + result.getName().toString() + "\n"
                    + "性别：" + result.getGender().toString() + "\n"
                    + "出生日期：" + result.getBirthday().toString().substring(0, 4) + "-" + result.getBirthday().toString().substring(4, 6) + "-" + result.getBirthday().toString().substring(6, 8) + "\n"
                    + "住址：" + result.getAddress().toString() + "\n"
                    + "身份证号：" + result.getIdNumber().toString();

            XFAlertDialog xfAlertDialog = XFAlertDialog.getInstance(mActivity);
            xfAlertDialog.setDialogHeight(DisplayUtil.dip2px(200));
            // Only the confirm button records the result; "rescan" just closes the dialog, and the
            // user has to tap the card image again.
            xfAlertDialog.setOnButton("确定无误", new XFAlertDialog.onButtonListener() {
              @Override
              public void OnClick() {
                setIdCardData(result, idCardSide, filePath);

                xfAlertDialog.dismiss();
              }
            });
            xfAlertDialog.setOnCancelButton("重新扫描", new XFAlertDialog.onCancelButtonListener() {
              @Override
              public void OnClick() {
                xfAlertDialog.dismiss();
              }
            });
            xfAlertDialog.showDialog(idCardInfo, false);
          } else {
            // The validity line joins the sign date and the expiry date, both formatted the same
            // 4-2-2 way as the birthday, except an expiry date shorter than eight characters is
            // shown as is.
            String idCardInfo = "签发机关：" + result.getIssueAuthority().toString() + "\n"
                    + "有效期：" + result.getSignDate().toString().substring(0, 4) + "-" + result.getSignDate().toString().substring(4, 6) + "-" + result.getSignDate().toString().substring(6, 8) + "至"
                    + (result.getExpiryDate().toString().length() < 8 ? result.getExpiryDate().toString()
                    : result.getExpiryDate().toString().substring(0, 4) + "-" + result.getExpiryDate().toString().substring(4, 6) + "-" + result.getExpiryDate().toString().substring(6, 8));

            XFAlertDialog xfAlertDialog = XFAlertDialog.getInstance(mActivity);
            xfAlertDialog.setDialogHeight(DisplayUtil.dip2px(200));
            xfAlertDialog.setOnButton("确定无误", new XFAlertDialog.onButtonListener() {
              @Override
              public void OnClick() {
                setIdCardData(result, idCardSide, filePath);

                xfAlertDialog.dismiss();
              }
            });
            xfAlertDialog.setOnCancelButton("重新扫描", new XFAlertDialog.onCancelButtonListener() {
              @Override
              public void OnClick() {
                xfAlertDialog.dismiss();
              }
            });
            xfAlertDialog.showDialog(idCardInfo, false);
          }
        }
      }

      @Override
      public void onError(OCRError error) {
        // Recognition errors are only logged: the user sees nothing and that side's flag is
        // unchanged.
        LogUtils.e(" ====== OCRError ====== " + error.getMessage());
      }
    });
  }

  /**
   * 显示身份证图片并保存身份证信息
   */
  private void setIdCardData(IDCardResult result, String idCardSide, String filePath) {
    // Shows the photo in the matching image view and fills only that side's fields, so confirming
    // the same side again overwrites its earlier values.
    if ("front".equals(idCardSide)) {
      ivDocumentUploadPositive.setImageURI(Uri.fromFile(new File(filePath)));
      idCardPositive = true;

      mName = result.getName().toString();
      mIdCard = result.getIdNumber().toString();
      mAddress = result.getAddress().toString();
      mGender = result.getGender().toString();
      mEthnic = result.getEthnic().toString();
    } else if ("back".equals(idCardSide)) {
      ivDocumentUploadNegative.setImageURI(Uri.fromFile(new File(filePath)));
      idCardNegative = true;

      String signDate = result.getSignDate().toString();
      // A sign date of 20150301 is stored as 2015-03-01.
      mSignDate = signDate.substring(0, 4) + "-" + signDate.substring(4, 6) + "-" + signDate.substring(6, 8);
      String expiryDate = result.getExpiryDate().toString();
      mExpiryDate = expiryDate.length() < 8 ? expiryDate
              : expiryDate.substring(0, 4) + "-" + expiryDate.substring(4, 6) + "-" + expiryDate.substring(6, 8);
      mIssuingAuthority = result.getIssueAuthority().toString();
    }
  }

  private boolean checkIdCardStatus() {
    if (!idCardPositive) {
      ToastUtils.getInstanc(mActivity).showToast("身份证正面未扫描");
      return false;
    }

    if (!idCardNegative) {
      ToastUtils.getInstanc(mActivity).showToast("身份证反面未扫描");
      return false;
    }

    return true;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // 拍照成功回调，身份证识别
    if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
      String contentType = data.getStringExtra("contentType");
      String filePath = FileUtils.getSaveFile(getApplicationContext()).getAbsolutePath();
      // A missing or unrecognized contentType is ignored, so no recognition runs.
      if (!TextUtils.isEmpty(contentType)) {
        if ("IDCardFront".equals(contentType)) {
          recIDCard("front", filePath);
        } else if ("IDCardBack".equals(contentType)) {
          recIDCard("back", filePath);
        }
      }
    }
  }

  @Override
  protected void onDestroy() {
    // 释放本地质量控制模型
    CameraNativeHelper.release();
    // 释放内存资源
    OCR.getInstance(mActivity).release();
    super.onDestroy();
  }
}
