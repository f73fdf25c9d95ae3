/*
 * Shows the picture list full screen. The ViewPager's adapter builds one ImageView per page and
 * loads its URL with Picasso. The page listener and the first call in onCreate both go through
 * showIndex, so the "n/total" label follows the start position and every page change. urls is
 * fixed in onCreate and read by both the adapter and showIndex.
 */
package com.renrenex.das.act;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrenex.das.R;
import com.renrenex.das.constant.Constants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures: pages through Constants.SHOW_URLS, starting at the int extra "position",
 * with "n/total" below. A tap on a picture closes the screen.
 */
public class PicViewerActivity extends Activity {

    private ViewPager picPager;
    private TextView picIndex;
    private List<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_viewer);
        // A null list becomes an empty one, so the pager has no pages and the label stays blank.
        urls = Constants.SHOW_URLS != null ? Constants.SHOW_URLS : new ArrayList<String>();
        // Defaults to the first picture when the extra is absent.
        int position = getIntent().getIntExtra("position", 0);
        picPager = (ViewPager) findViewById(R.id.picPager);
        picIndex = (TextView) findViewById(R.id.picIndex);
        picPager.setAdapter(new PicAdapter());
        picPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        picPager.setCurrentItem(position);
        // Sets the label for the start page at once, without waiting for a page event.
        showIndex(position);
    }

    private void showIndex(int position) {
        // The 0-based position is shown 1-based, e.g. position 2 with 5 URLs reads "3/5".
        picIndex.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    private class PicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is made for each page and is removed again in destroyItem.
            ImageView imageView = new ImageView(PicViewerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // default_icon shows while the picture loads and stays if loading fails.
            Picasso.with(PicViewerActivity.this)
                    .load(urls.get(position))
                    .placeholder(R.mipmap.default_icon)
                    .error(R.mipmap.default_icon)
                    .into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
