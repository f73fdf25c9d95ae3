/*
 * A NineGridLayout that loads each grid image with Picasso from a fixed upload base path joined to
 * the item's relative url. It reports taps to an optional NineGridInterface, passing the tapped
 * index, its url and the whole url list.
 */
package com.renrenex.das.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.renrenex.das.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Picasso;
import com.nordavex.base.utils.L;

import java.util.List;

@SuppressWarnings(value = {"all"})
public class NineGridViewLayout extends NineGridLayout {

    protected static final int MAX_W_H_RATIO = 3;
    private NineGridInterface nineGridInterface;
    public NineGridViewLayout(Context context) {
        super(context);
    }

    public NineGridViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean displayOneImage(RatioImageView imageView, String url, int parentWidth) {
        return false;
    }

    DisplayImageOptions options = new DisplayImageOptions.Builder()
        .resetViewBeforeLoading(false)
        .delayBeforeLoading(1000)
        .cacheInMemory(false)
        .cacheOnDisk(false)
        .considerExifParams(false)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .build();


    @Override
    protected void displayImage(RatioImageView imageView, String url) {
        L.e("img url ---->>>>http://admin.shop.example/uploads/" + url);
        // The image is resized to 100 by 100 pixels before display, and the restaurant_icon
        // drawable shows while loading and also when the load fails.
        Picasso.with(getContext())
            .load("http://admin.shop.example/uploads//" + url)
            .placeholder(getResources().getDrawable(R.mipmap.restaurant_icon))
            .error(getResources().getDrawable(R.mipmap.restaurant_icon))
            .resize(100,100)
            .into(imageView);
    }

    @Override
    protected void onClickImage(int i, String url, List<String> urlList) {
        // With no interface set, a tap is only logged.
        if (nineGridInterface != null) {
            nineGridInterface.clickImg(i, url, urlList);
        }
        L.e("img click image");
    }

    public void setNineGridInterface(NineGridInterface nineGridInterface){
        this.nineGridInterface = nineGridInterface;
    }
    // Receives the values given to onClickImage unchanged.
    public interface NineGridInterface{
        void clickImg(int position, String url, List<String> list);
    }
}
