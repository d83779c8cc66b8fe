// Stand-in for the Baidu OCR UI module (com.baidu.ocr.ui.camera): native photo quality control, which the stand-in camera does not need.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public final class CameraNativeHelper {

    private CameraNativeHelper() {
    }

    /**
     * There is no native model to load, so initialisation cannot fail and the callback is never
     * called.
     */
    public static void init(Context context, String license, CameraNativeInitCallback callback) {
    }

    public static void release() {
    }

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }
}
