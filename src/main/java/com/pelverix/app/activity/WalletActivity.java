/*
 * Shows a wallet screen made of a BaseTabLayout with two tabs, 积分 and 余额, each holding a
 * WalletFragment created with index 0 or 1. The title comes from the launching intent's "bundle"
 * extra when present; otherwise a blank title with a 返回 back label is built.
 */
package com.pelverix.app.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelverix.app.R;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.fragment.WalletFragment;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.widget.BaseTabLayout;

public class WalletActivity extends XFBaseActivity {

    @BindView(R.id.xf_tab_layout)
    BaseTabLayout xfTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A bundle passed in is used directly as the title resource, so its keys must match what
        // TitleResourceBuilder.build produces.
        changeTitle(new ChangeTitleEvent(bundle == null ? new TitleResourceBuilder(WalletActivity.this).setTitleText("").setPreviousName("返回").build() : bundle, ToolBarStyle.TITLE_B_T));
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, -768000);
        initView();
    }

    private void initView() {
        // The fragment manager is set before any fragments are added to the tab layout.
        xfTabLayout.setFragmentManager(getSupportFragmentManager());
        xfTabLayout.setTitles("积分", "余额");
        // Fragments are matched to titles by position: index 0 goes with 积分 and index 1 with 余额.
        xfTabLayout.addFragment(WalletFragment.newInstance(0), WalletFragment.newInstance(1));
        // The returned tab layout is not used.
        xfTabLayout.getTabLayout();
    }

}
