/*
 * Keeps a row of tab views in step with a ViewPager. setViewPager takes the pager's page-listener
 * slot and builds the tabs through notifyDataSetChanged, giving each tab its page index as a tag.
 * A tab click and each onPageSelected both go through setCurrentItem, which moves the pager and
 * marks the matching tab as selected. mViewPager must be set before notifyDataSetChanged or
 * setCurrentItem is called, since both read it directly.
 */
package com.nordavex.base.plugin.viewpagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavex.base.R;

/**
 * A row of equal-width tabs, one per page, titled by the adapter's getPageTitle (with the icon of
 * an IconPagerAdapter). A click on a tab shows its page; the tab of the current page is selected.
 * It listens to the pager and passes every page event on to the listener set with
 * setOnPageChangeListener.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    /**
     * The scroll view's single child; it holds the tabs in adapter order, so child i is page i.
     */
    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;

    /**
     * One listener is shared by every tab; the Integer tag set in notifyDataSetChanged gives the
     * page to show.
     */
    private final OnClickListener mTabClickListener = new OnClickListener() {
        public void onClick(View view) {
            setCurrentItem((Integer) view.getTag());
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches mTabLayout to this view's width, so the weight-1 tabs split the
        // full width rather than shrinking to their text.
        setFillViewport(true);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Passing the same pager again does nothing, so the tabs are not rebuilt.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // The old pager drops its listener, so it no longer drives this indicator.
            mViewPager.setOnPageChangeListener(null);
        }
        mViewPager = view;
        // This replaces any listener the pager had; code that wants page events should use
        // setOnPageChangeListener here instead.
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Runs after setViewPager because setCurrentItem needs mViewPager.
        setCurrentItem(initialPosition);
    }

    /**
     * Builds the tabs again from the pager's adapter.
     */
    @Override
    public void notifyDataSetChanged() {
        // Old tabs are cleared first, so a second call rebuilds the tabs instead of adding a
        // second set.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter.getCount();
        // A selected tab uses baseColor and any other tab uses dark gray; the empty state set
        // matches every state, so it must come last.
        ColorStateList textColor = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{getResources().getColor(R.color.baseColor), Color.DKGRAY});
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setTag(i);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(textColor);
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            if (adapter instanceof IconPagerAdapter) {
                tab.setCompoundDrawablesWithIntrinsicBounds(((IconPagerAdapter) adapter).getIconResId(i), 0, 0, 0);
            }
            tab.setOnClickListener(mTabClickListener);
            // Zero width with weight 1 gives each tab an equal share, e.g. 4 pages get a quarter
            // of the row each.
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Marks the pager's current page among the new tabs.
        setCurrentItem(mViewPager.getCurrentItem());
        requestLayout();
    }

    @Override
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        // Exactly one tab ends up selected, or none when item is outside the tab range.
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            mTabLayout.getChildAt(i).setSelected(i == item);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tabs in step when the page changes by swiping, before the listener hears of
        // it.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
