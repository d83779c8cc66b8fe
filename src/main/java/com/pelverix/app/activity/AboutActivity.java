/*
 * Shows the about screen: after the layout is set, it installs a toolbar titled 关于我们 with a 返回
 * label, then writes the app name and a version line made of 版本 followed by the version name from
 * VersionCodeUtils.
 */
package com.pelverix.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.utils.VersionCodeUtils;

/**
 * 关于：应用名称和版本
 */
public class AboutActivity extends XFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(mActivity)
                .setTitleText("关于我们").setPreviousName("返回").build(), ToolBarStyle.TITLE_B_T));
        ((TextView) findViewById(R.id.tv_about_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_about_version)).setText("版本 " + VersionCodeUtils.getVerName(mActivity));
    }
}
