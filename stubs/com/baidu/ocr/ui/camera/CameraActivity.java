// Stand-in for the Baidu OCR UI module (com.baidu.ocr.ui.camera): a camera screen that saves no photo of its own; the shutter returns RESULT_OK with the content type it was given.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The photo is whatever already lies at the "outputFilePath" path; the path is left untouched.
 * Back returns RESULT_CANCELED.
 */
public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    /**
     * Neither native-scan extra is read in this stub, while the SDK's camera screen uses them to
     * turn on its on-device checks of ID card photos.
     */
    public static final String KEY_NATIVE_ENABLE = "nativeEnable";
    public static final String KEY_NATIVE_MANUAL = "nativeEnableManual";
    public static final String CONTENT_TYPE_GENERAL = "general";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String contentType = getIntent().getStringExtra(KEY_CONTENT_TYPE);
        float density = getResources().getDisplayMetrics().density;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        TextView hint = new TextView(this);
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(16);
        hint.setText(CONTENT_TYPE_ID_CARD_FRONT.equals(contentType) ? "请将身份证人像面置于框内"
                : CONTENT_TYPE_ID_CARD_BACK.equals(contentType) ? "请将身份证国徽面置于框内" : "请将证件置于框内");
        root.addView(hint, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        Button shutter = new Button(this);
        shutter.setText("拍照");
        FrameLayout.LayoutParams shutterParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        shutterParams.bottomMargin = (int) (40 * density);
        root.addView(shutter, shutterParams);
        shutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(KEY_CONTENT_TYPE, contentType));
                finish();
            }
        });

        setContentView(root);
    }
}
