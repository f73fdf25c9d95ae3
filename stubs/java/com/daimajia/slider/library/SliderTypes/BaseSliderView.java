// Stand-in for AndroidImageSlider 1.1.5 (com.daimajia.slider; the served build needs support-v4 22, not
// served here): BaseSliderView, one slide: a picture loaded from a URL (with Picasso) and a description.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public abstract class BaseSliderView {

    // tag of the description view inside a slide's view
    public static final String DESCRIPTION_TAG = "description_layout";

    public enum ScaleType {
        CenterCrop
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected Context mContext;
    private String mDescription;
    private String mUrl;
    private ScaleType mScaleType;
    private OnSliderClickListener mOnSliderClickListener;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView description(String description) {
        mDescription = description;
        return this;
    }

    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        mScaleType = type;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener l) {
        mOnSliderClickListener = l;
        return this;
    }

    public String getDescription() {
        return mDescription;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * The slide's view, built once.
     */
    public abstract View getView();

    /**
     * Loads the picture into target and sends clicks on v to the listener.
     */
    protected void bindEventAndShow(View v, ImageView target) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        if (mScaleType == ScaleType.CenterCrop) {
            target.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (mUrl != null) {
            Picasso.with(mContext).load(mUrl).into(target);
        }
    }
}
