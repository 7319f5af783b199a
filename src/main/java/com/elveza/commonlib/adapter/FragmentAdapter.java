/*
 * Serves a fixed list of fragments to a ViewPager, with each page's tab title taken at the same
 * index from a parallel list.
 */
package com.elveza.commonlib.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager of fragments with their tab titles (moved here from SubscribeFragment).
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {
    private List<String> mTitles;
    private List<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the titles, so the fragment list must be at least as long as
        // the titles, or getItem throws.
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public Parcelable saveState() {
        // Returns nothing for the pager to save.
        return null;
    }
}
