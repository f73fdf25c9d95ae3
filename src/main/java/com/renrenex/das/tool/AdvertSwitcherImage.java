/*
 * Builds an image carousel from a list of AdvertInfo. It makes one ImageView per advert and loads
 * each asynchronously from the advert's URL behind a placeholder. The views go to an
 * AdvertPageAdapter on the given ViewPager, and a CirclePageIndicator tracks the page. All setup
 * runs once from the constructor, so the advert list must be non-null and complete when passed in.
 * Tapping a page opens WebActivity on that advert's URL.
 */
package com.renrenex.das.tool;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.renrenex.das.R;
import com.renrenex.das.act.WebActivity;
import com.renrenex.das.adapter.AdvertPageAdapter;
import com.renrenex.das.entity.AdvertInfo;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.nordavex.base.plugin.other.CirclePageIndicator;
import com.nordavex.base.utils.L;

import java.util.ArrayList;
import java.util.List;

public class AdvertSwitcherImage {

    private Activity activity;
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private List<AdvertInfo> advertInfos;
    private AdvertPageAdapter adapter;
    private List<ImageView> imageViews;

    public AdvertSwitcherImage(Activity activity, ViewPager viewPager, CirclePageIndicator indicator, List<AdvertInfo> info){
        this.activity = activity;
        this.viewPager = viewPager;
        this.indicator = indicator;
        this.advertInfos = info;
        init();
    }


    private void init(){

        BitmapUtils bitmapUtils = new BitmapUtils(activity);
        BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
        // This placeholder drawable is shown in every ImageView until its own download finishes.
        displayConfig.setLoadingDrawable(activity.getResources().getDrawable(R.mipmap.advert1));
        imageViews = new ArrayList<ImageView>();
        for (int i = 0; i < advertInfos.size(); i++){
            ImageView imageView = new ImageView(activity);
            // FIT_XY stretches each advert to fill the page regardless of its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            bitmapUtils.display(imageView, advertInfos.get(i).getUrl(), displayConfig);
            imageViews.add(imageView);
        }
        adapter = new AdvertPageAdapter(imageViews);
        adapter.setAdvertClick(new AdvertPageAdapter.AdvertClick() {
            @Override
            public void onAdvertClick(int position) {
                // The same getUrl() value serves as both image source and link target; a null or
                // empty URL only logs, so tapping that page does nothing.
                if(advertInfos.get(position).getUrl() != null && !advertInfos.get(position).getUrl().equals("")){
                    Intent intent = new Intent(activity, WebActivity.class);
                    // WebActivity receives the advert title string under "key_" and the URL under
                    // "key".
                    intent.putExtra("key_", activity.getString(R.string.advert));
                    intent.putExtra("key", advertInfos.get(position).getUrl());
                    activity.startActivity(intent);
                }else{
                    L.e("advert url null");
                }
            }
        });
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        // This listener is attached after the indicator is bound; onPageSelected forwards each
        // selected page to the indicator so the dots follow swipes.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                L.e("image page position --->>>" + position);
                indicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
