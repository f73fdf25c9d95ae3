/*
 * Hands out the given ImageViews as pager pages. instantiateItem adds the view for a position to
 * the container and returns it as the page key; destroyItem takes it out again. Clicks go to the
 * AdvertClick set with setAdvertClick.
 */
package com.renrenex.das.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages the advert images; a tap on one reports its position through AdvertClick.
 */
public class AdvertPageAdapter extends PagerAdapter {

    private List<ImageView> imageViews;
    private AdvertClick advertClick;

    public AdvertPageAdapter(List<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return imageViews != null ? imageViews.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = imageViews.get(position);
        // The listener is set each time the page is added and keeps that page's position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after the pages were built still gets
                // clicks; with none set, the click is ignored.
                if (advertClick != null) {
                    advertClick.onAdvertClick(position);
                }
            }
        });
        // The view must have no parent here, or addView fails, so each ImageView can serve only
        // one position.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setAdvertClick(AdvertClick advertClick) {
        this.advertClick = advertClick;
    }

    public interface AdvertClick {
        void onAdvertClick(int position);
    }
}
