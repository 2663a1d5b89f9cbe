/*
 * Serves a fixed list of fragments to a ViewPager, one page per list element, in list order.
 */
package com.tallanix.bhc.adaper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a fixed list of fragments.
 */
public class PagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Keeps the caller's list itself rather than a copy, so later changes to that list change
        // the pages.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Position runs from zero to getCount() minus one.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
