package com.pelverix.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the main tabs: page n shows fragments entry n. FragmentPagerAdapter sets each page's
 * visibility hint, which starts the lazy load of the page shown.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
