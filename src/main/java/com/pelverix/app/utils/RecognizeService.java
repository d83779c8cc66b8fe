/*
 * Sends a driving licence photo to the Baidu OCR SDK and reports back through DrivingListener.
 * Each method builds request parameters around the photo file and starts recognition with a
 * callback. The callback hands the listener either the JSON text together with the path it was
 * given, or the error message. Neither method reads the JSON, so the listener must pick out the
 * fields for each page layout itself.
 */
package com.pelverix.app.utils;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;

/**
 * 驾驶证识别。The raw JSON of the OCR service is handed on unparsed, together with the photo path.
 */
public class RecognizeService {

    public interface DrivingListener {
        /**
         * outputFile is the path the caller passed in, so the same photo can be shown next to the
         * recognised text.
         */
        void onResult(String outputFile, String result);

        void onOCRError(String errorMessage);
    }

    /**
     * 驾驶证正页：words_result is an object keyed by the card's field names (证号, 姓名, ...).
     */
    public static void recDrivingLicense(Context ctx, final String filePath, final DrivingListener listener) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeDrivingLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                listener.onResult(filePath, result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                // Only the message text reaches the listener, not the OCRError object.
                listener.onOCRError(error.getMessage());
            }
        });
    }

    /**
     * 驾驶证副页：general text recognition, words_result is a list of lines.
     */
    public static void recDriverLicenseCopy(Context ctx, final String filePath, final DrivingListener listener) {
        GeneralBasicParams param = new GeneralBasicParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                listener.onResult(filePath, result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                // As for the front page, only the message text is passed on.
                listener.onOCRError(error.getMessage());
            }
        });
    }
}
