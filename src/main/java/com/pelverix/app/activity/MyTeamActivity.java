/*
 * Shows a two-tab team screen under an orange title bar titled "我的团队". Each page is a
 * TeamFragment; the page fragments, the titles list and the tabIcons array line up by index 0 and
 * 1. initView builds the pager and adapter, links the TabLayout to it, and then swaps each tab's
 * default look for a custom view with that index's title and icon.
 */
package com.pelverix.app.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelverix.app.R;
import com.pelverix.app.adapter.FragmentViewPagerAdapter;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.enums.ToolBarStyle;
import com.pelverix.app.events.ChangeTitleEvent;
import com.pelverix.app.fragment.TeamFragment;
import com.pelverix.app.utils.TitleResourceBuilder;

import java.util.ArrayList;
import java.util.List;

public class MyTeamActivity extends XFBaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private List<String> titles;
    private ArrayList<Fragment> fragmentList;
    /**
     * Selector drawables for the two tabs, read by getTabView at the same index as titles and
     * fragmentList, so all three must stay the same length and order.
     */
    private int [] tabIcons = {R.drawable.item_member_tab_selector_style,R.drawable.item_team_tab_selector_style};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        getIntent().getBundleExtra("bundle");
        setTranslucentBar();
        setTitleBottomLineVisibility(View.GONE);
        setColor(mActivity, 0xFFF44800);
        //TitleBar 显示模式
        changeTitle(new ChangeTitleEvent(new TitleResourceBuilder(this)
                .setTitleText("我的团队").build(), ToolBarStyle.TITLE_B_T));
        // Binding has to come before initView, because initView uses tabLayout and viewPager.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        fragmentList = new ArrayList<>();
        fragmentList.add(TeamFragment.newInstance(0));
        fragmentList.add(TeamFragment.newInstance(1));
        titles = new ArrayList<>();
        titles.add("会员");
        titles.add("团队");
        FragmentViewPagerAdapter pageradapter=new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(pageradapter);
        // setupWithViewPager creates one tab per adapter page, so the tabs only exist after this
        // call.
        tabLayout.setupWithViewPager(viewPager);
        // Runs after setupWithViewPager; before it, getTabAt would return null and setCustomView
        // would throw.
        setupTabIcons();
        viewPager.setCurrentItem(0);
    }
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setCustomView(getTabView(0));
        tabLayout.getTabAt(1).setCustomView(getTabView(1));
    }

    public View getTabView(int position) {
        // Inflated with a null parent because the tab attaches the view itself once setCustomView
        // is called.
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tab_title_text);
        // position indexes titles and tabIcons directly, so only 0 or 1 is valid here; other
        // values throw IndexOutOfBounds.
        tv.setText(titles.get(position));
        ImageView img = (ImageView) view.findViewById(R.id.iv_tab_title_img);
        img.setImageResource(tabIcons[position]);
        return view;
    }
}
