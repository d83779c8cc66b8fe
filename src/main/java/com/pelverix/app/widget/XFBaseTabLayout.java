package com.pelverix.app.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;

import java.util.List;

/**
 * BaseTabLayout fed from lists, with a choice of tab mode (TabLayout.MODE_SCROLLABLE or
 * MODE_FIXED) for a varying number of tabs.
 */
public class XFBaseTabLayout extends BaseTabLayout {

    public XFBaseTabLayout(Context context) {
        super(context);
    }

    public XFBaseTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitles(List<String> titles) {
        this.titles.clear();
        this.titles.addAll(titles);
    }

    public void addFragment(List<Fragment> fragments) {
        this.fragments.addAll(fragments);
    }

    public void setTabMode(int mode) {
        tabLayout.setTabMode(mode);
    }
}
