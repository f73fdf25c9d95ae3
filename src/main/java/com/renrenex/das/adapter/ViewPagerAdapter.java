/*
 * Serves a main-screen list of fragments held by reference to a FragmentPagerAdapter, so page i is
 * the list's i-th fragment.
 */
package com.renrenex.das.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages the given fragments in list order (the main screen's tabs).
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of an exception; getItem has no such guard.
        return fragments != null ? fragments.size() : 0;
    }
}
