// Stand-in for AndroidImageSlider 1.1.5 (com.daimajia.slider; the served build needs support-v4 22, not
// served here): TextSliderView, a slide showing its picture with the description along the bottom.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TextSliderView extends BaseSliderView {

    private View view;

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        if (view == null) {
            FrameLayout frame = new FrameLayout(mContext);
            ImageView image = new ImageView(mContext);
            frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            TextView description = new TextView(mContext);
            description.setTag(DESCRIPTION_TAG);
            description.setText(getDescription());
            description.setTextColor(Color.WHITE);
            description.setBackgroundColor(0x77000000);
            description.setPadding(10, 6, 10, 6);
            frame.addView(description, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            bindEventAndShow(frame, image);
            view = frame;
        }
        return view;
    }
}
