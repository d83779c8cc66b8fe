/*
 * Shows a local HTML page in a WebView, chosen by the "type" string passed in the "bundle" extra.
 * onCreate sets up the toolbar and backs out when no bundle was passed. Otherwise it stores type
 * and loads the matching page from the web folder of the assets. getFromAssets separately reads a
 * named asset into one string.
 */
package com.pelverix.app.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.TitleResourceBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * description：服务协议
 **/
public class ServiceHtmlActivity extends XFBaseActivity {

    @BindView(R.id.wb_web_view)
    WebView wbWebView;

    private String type;//页面名称，对应 assets/web 下的 html 文件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_html);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        ChangeTitleEvent event = new ChangeTitleEvent(bundle == null ? new TitleResourceBuilder(this)
                .setTitleText("")
                .setPreviousName("返回")
                .build() : bundle,
                ToolBarStyle.TITLE_B_T_T);
        changeTitle(event);
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xFFF44800);

        // Without a bundle there is no page name to load, so the screen closes before initView.
        if (bundle == null) {
            onBackPressed();
            return;
        }

        type = bundle.getString("type");

        initView();
    }

    private void initView() {
        wbWebView.loadUrl("file:///android_asset/web/" + type + ".html");
    }

    /**
     * Reads the asset line by line and joins the lines with their line breaks dropped, e.g. lines
     * "a" and "b" give "ab"; on a read error it returns whatever was read so far, possibly "".
     */
    public String getFromAssets(String fileName) {
        String Result = "";
        BufferedReader bufReader = null;
        InputStreamReader inputReader = null;
        try {
            inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the read failed; a close error is only printed and the string is
        // still returned.
        try {
            if (inputReader != null) {
                inputReader.close();
            }
            if (bufReader != null) {
                bufReader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Result;
    }
}
