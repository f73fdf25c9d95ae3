/*
 * Hosts two OrderFragment tabs in a ViewPager, one for all orders and one for today's, with tab
 * and underline indicators. The tab titles come from R.array.orderTap. initData must run before
 * setupViews because the pager's adapter is built there. retryMethod forwards to each tab, so both
 * tabs reload at once.
 */
package com.renrenex.das.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.renrenex.das.R;
import com.renrenex.das.adapter.TabPagerAdapter;
import com.renrenex.das.module.BaseFragment;
import com.nordavex.base.plugin.viewpagerindicator.TabPageIndicator;
import com.nordavex.base.plugin.viewpagerindicator.UnderlinePageIndicatorEx;
import com.nordavex.base.utils.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderTabsFragment extends BaseFragment {

    private ViewPager mPager;
    private List<String[]> mContentList;
    private TabPagerAdapter adapter;
    private TabPageIndicator mTabPageIndicator;
    private UnderlinePageIndicatorEx mUnderlinePageIndicator;
    private ArrayList<Fragment> fragments;
    private ImageView back;

    @Override
    public int getContentView() {
        return R.layout.order_home;
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        initTop(getResources().getString(R.string.myOrder), null, null);
        showContentPage();
        initData();
        setupViews(view);
        L.e("homeFragment ...");
    }
    public void loadData() {
        L.e("loadData ");
    }

    /** Reloads both tabs (after signing in); they read the sign-in state on resume. */
    @Override
    public void retryMethod() {
        // Calling onResume directly reruns each tab's layout switch and pending-payment check. The
        // cast holds because initData adds only OrderFragment instances.
        for (Fragment fragment : fragments) {
            fragment.onResume();
            ((OrderFragment) fragment).retryMethod();
        }
    }
    @Override
    public void isVisibleHeader(boolean isVisible) {
        super.isVisibleHeader(false);
    }

    private void initData() {
        mContentList = new ArrayList<>();
        String[] titleStrings = getResources().getStringArray(R.array.orderTap);
        fragments = new ArrayList<Fragment>();
        // Tab order matches getInstance's position: index 0 shows all orders and index 1 shows
        // today's.
        fragments.add(OrderFragment.getInstance(0));
        fragments.add(OrderFragment.getInstance(1));
        adapter = null;
        adapter = new TabPagerAdapter(getActivity().getSupportFragmentManager(), fragments, Arrays.asList(titleStrings));
    }

    private void setupViews(View view) {
        mPager = (ViewPager) view.findViewById(R.id.message_viewpager);
        // ViewPager raises any limit below 1 to 1, so with two pages both tabs stay alive.
        mPager.setOffscreenPageLimit(0);
        mPager.setAdapter(adapter);

        mTabPageIndicator = (TabPageIndicator) view.findViewById(R.id.tab_indicator);
        mTabPageIndicator.setViewPager(mPager);

        mUnderlinePageIndicator = (UnderlinePageIndicatorEx) view.findViewById(R.id.underline_indicator);
        mUnderlinePageIndicator.setViewPager(mPager);
        mUnderlinePageIndicator.setFades(false);

        // Page changes reach the tab indicator first, which passes them on, so the underline
        // follows swipes as well.
        mTabPageIndicator.setOnPageChangeListener(mUnderlinePageIndicator);
        mPager.setCurrentItem(0);
    }
}
