/*
 * Shows a web page whose address arrives in the launching intent's "bundle" extra under "path".
 * onCreate sets up the title bar and reads the address, then either shows the empty layout with a
 * message or configures and loads the WebView. On Lollipop and later, navigations the page asks
 * for load in the same WebView. Loading progress drives the progress bar, and each page's title
 * replaces the toolbar title. Both the toolbar back action and the hardware back key step back
 * through the WebView history before leaving the activity.
 */
package com.pelverix.app.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.widget.EmptyLayout;

public class BrowsePathActivity extends XFBaseActivity {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.wv_web_view)
    WebView wvWebView;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    /**
     * Address to show, read from the launching bundle in onCreate; initView loads it, so it must
     * be set before initView runs.
     */
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_path);
        // Binding has to happen before emptyLayout or wvWebView are touched below, or those fields
        // are still null.
        ButterKnife.bind(this);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this)
                .setTitleText(" ")
                .setPreviousName("返回")
                .build(), ToolBarStyle.TITLE_B_T));
        // The title " " is a single-space placeholder that onReceivedTitle later overwrites with
        // the page's own title.
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xfff44800);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        url = bundle.getString("path");
        // A null or empty path shows the empty layout and its message instead; in that case the
        // WebView is never configured or loaded.
        if(TextUtils.isEmpty(url)){
            emptyLayout.showEmpty("无法跳转页面");
        }else {
            initView();
        }
    }
    private void initView(){
        WebSettings webSettings = wvWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB limit for the application cache.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        // The app cache is stored in this application's own cache directory.
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // LOAD_DEFAULT lets the WebView use cached copies according to the HTTP cache headers.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(true);// 将图片调整到适合webview的大小
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setBuiltInZoomControls(true);// 设置出现缩放工具
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //启动可以访问文件
        webSettings.setAllowFileAccess(true);
        //初始化View获得焦点
        webSettings.setNeedInitialFocus(true);
        //启用或禁用WebView的内置缩放机制
        webSettings.setBuiltInZoomControls(true);
        //隐藏布局上的缩放控件
        webSettings.setDisplayZoomControls(false);
        //设置是否应该以概览模式加载页面
        webSettings.setLoadWithOverviewMode(true);
        //启用或禁用应用程序是否应在Webview中加载图像资源
        webSettings.setLoadsImagesAutomatically(true);
        // 去除WebView横向、纵向滚动条
        wvWebView.setHorizontalScrollBarEnabled(false);
        wvWebView.setVerticalScrollBarEnabled(false);
        // Loading the requested URL here and returning true keeps the navigation inside this
        // WebView instead of handing it to another app. The annotation limits this overload to API
        // 21 and later.
        wvWebView.setWebViewClient(new WebViewClient(){
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
        wvWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // At 100 the bar is hidden; any lower value shows it again, so the bar reappears
                // each time a new page starts loading.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
                super.onProgressChanged(view, progress);
            }

            /**
             * 获取页面标题
             * @param view
             * @param title
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Puts the page's title into the toolbar, replacing the placeholder set in
                // onCreate.
                setTitleText(title);
            }

        });

        // Loading happens last, after both clients are set, so the first page's progress and title
        // already reach the callbacks above.
        wvWebView.loadUrl(url);
    }

    @Override
    public void onBack(View v) {
        // Toolbar back goes to the previous page while the WebView has history, and only leaves
        // the screen when there is none.
        if(wvWebView.canGoBack()){
            wvWebView.goBack();//返回上一页面
        }else{
            super.onBack(v);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the activity is not closed while a previous page
        // exists.
        if (keyCode == KeyEvent.KEYCODE_BACK && wvWebView.canGoBack()) {
            wvWebView.goBack();//返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
