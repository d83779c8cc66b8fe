/*
 * Shows the user's collections as two tabs, shop collections and vehicle collections, each backed
 * by a MyCollectionFragment created with index 0 or 1. onCreate sets the layout and title, then
 * binds views. After that, initView gives the tab layout a fragment manager and then its titles
 * and fragments.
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
import com.pelverix.app.fragment.MyCollectionFragment;
import com.pelverix.app.utils.TitleResourceBuilder;
import com.pelverix.app.widget.BaseTabLayout;

public class MyCollectionActivity extends XFBaseActivity {

    @BindView(R.id.base_tab_layout)
    BaseTabLayout baseTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, -768000);
        // The title is always fixed here, whatever bundle the launching intent carried.
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this)
                .setTitleText("我的收藏")
                .build(), ToolBarStyle.TITLE_B_T));
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        baseTabLayout.setFragmentManager(getSupportFragmentManager());
        // Titles and fragments are given in the same order, so the first tab pairs with
        // newInstance(0) and the second with newInstance(1).
        baseTabLayout.setTitles("店铺收藏", "车辆收藏");
        baseTabLayout.addFragment(MyCollectionFragment.newInstance(0), MyCollectionFragment.newInstance(1));
        baseTabLayout.getTabLayout();
    }
}
