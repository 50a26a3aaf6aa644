/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter, with the page
 * position used as the list index.
 */
package com.dalrenix.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The repair screen's pages: voice, then photo. Their tab icons are the activity's.
 */
public class RepairTypeAdpter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public RepairTypeAdpter(FragmentManager fm, List<Fragment> fragments, int[] icons) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is used as given, so its order is the page order and its size is the page
        // count.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
