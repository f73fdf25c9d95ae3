// Stand-in for AndroidImageSlider 1.1.5 (com.daimajia.slider; the served build needs support-v4 22, not
// served here): DescriptionAnimation, fades the description of the slide that comes into sight.
package com.daimajia.slider.library.Animations;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

public class DescriptionAnimation implements BaseAnimationInterface {

    @Override
    public void onNextItemAppear(View view) {
        View description = view.findViewWithTag(BaseSliderView.DESCRIPTION_TAG);
        if (description != null) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(400);
            description.startAnimation(fade);
        }
    }
}
