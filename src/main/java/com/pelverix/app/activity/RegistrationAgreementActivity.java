/*
 * Shows an agreement text passed in by the launching intent. onCreate reads the optional "bundle"
 * extra and uses it as the title resource when present; otherwise it builds a default title with
 * an empty title text and a back label. It then styles the bar and binds the views. Finally it
 * wraps the bundle's "protocol" HTML fragment in a full page and loads that page into the WebView.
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

public class RegistrationAgreementActivity extends XFBaseActivity {

    @BindView(R.id.wb_web_view)
    WebView wbWebView;
    private String protocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_agreement);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The same bundle serves both as the title resource and as the source of the protocol
        // text.
        changeTitle(new ChangeTitleEvent(bundle == null ? new TitleResourceBuilder(this)
                .setTitleText("").
                        setPreviousName("返回")
                .build() : bundle, ToolBarStyle.TITLE_B_T));
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, -768000);
        // Binding must come after setContentView, because the WebView field is looked up in that
        // layout.
        ButterKnife.bind(this);
        // Without the bundle, protocol stays null, and string concatenation in getHtmlData then
        // writes the text null into the body.
        if (null != bundle) {
            protocol = bundle.getString("protocol");
        }
        initView();
    }

    private void initView() {
        wbWebView.loadDataWithBaseURL(null, getHtmlData(protocol), "text/html", "UTF-8", null);
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta fixes the page to the device width with zooming off, and the style
        // caps images at the page width while keeping their aspect ratio.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return head + "<body>" + bodyHTML + "</body></html>";
    }
}
