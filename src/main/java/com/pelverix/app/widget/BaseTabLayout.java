/*
 * Builds a vertical LinearLayout in code that holds a TabLayout and a ViewPager. Callers fill the
 * title and fragment lists, which the pager adapter reads at request time. The adapter is only
 * created inside getTabLayout, so the fragment manager must be set before that call. setTitles
 * replaces the titles, while addFragment appends to the fragments.
 */
package com.pelverix.app.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tabs over fragments: a TabLayout above a ViewPager. Callers set the fragment manager, the
 * titles and the fragments (paired by order), then call getTabLayout, which wires the pager the
 * first time.
 */
public class BaseTabLayout extends LinearLayout {

    protected final TabLayout tabLayout;
    protected final ViewPager viewPager;
    protected final List<String> titles = new ArrayList<>();
    protected final List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;

    public BaseTabLayout(Context context) {
        this(context, null);
    }

    public BaseTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new TabLayout(context);
        // Colours for unselected and selected text. The indicator uses the selected colour.
        tabLayout.setTabTextColors(0xFF333333, 0xFFF44800);
        tabLayout.setSelectedTabIndicatorColor(0xFFF44800);
        tabLayout.setBackgroundColor(0xFFFFFFFF);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager(context);
        // The fragment pager adapter tags its fragments with the pager's id, so it needs one.
        viewPager.setId(generateViewId());
        // A height of 0 with weight 1 lets the pager take all the height left below the tabs.
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setTitles(String... titles) {
        this.titles.clear();
        this.titles.addAll(Arrays.asList(titles));
    }

    public void addFragment(Fragment... fragments) {
        this.fragments.addAll(Arrays.asList(fragments));
    }

    public TabLayout getTabLayout() {
        // Only the first call installs an adapter. Later calls just return the tabs, so a fragment
        // manager set later is not used.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    // With three fragments and two titles, the third tab gets an empty label
                    // instead of an index error.
                    return position < titles.size() ? titles.get(position) : "";
                }
            });
            // setupWithViewPager builds the tabs from the adapter's page titles and keeps the
            // selected tab and page in step.
            tabLayout.setupWithViewPager(viewPager);
        }
        return tabLayout;
    }
}
