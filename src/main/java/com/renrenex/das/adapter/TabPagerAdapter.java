package com.renrenex.das.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the given fragments and gives each page its title, which the tab indicator shows.
 * Titles are matched to fragments by position.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private List<String> titles;

    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages, so getItem is never asked for one.
        return fragments != null ? fragments.size() : 0;
    }

    /**
     * A pager inside a fragment (OrderTabsFragment) shares the activity's fragment manager, which may still be
     * adding that fragment: its transaction is then committed and runs in that same pass instead of a nested one.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            // Only IllegalStateException is swallowed; any other exception from the base update
            // still propagates.
            super.finishUpdate(container);
        } catch (IllegalStateException recursiveEntry) {
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With fewer titles than fragments, the later pages get an empty title instead of
        // throwing.
        if (titles != null && position < titles.size()) {
            return titles.get(position);
        }
        return "";
    }
}
