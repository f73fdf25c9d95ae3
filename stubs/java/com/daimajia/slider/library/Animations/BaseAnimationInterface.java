// Stand-in for AndroidImageSlider 1.1.5 (com.daimajia.slider; the served build needs support-v4 22, not
// served here): BaseAnimationInterface, an animation run on a slide's view when it comes into sight.
package com.daimajia.slider.library.Animations;

import android.view.View;

public interface BaseAnimationInterface {

    void onNextItemAppear(View view);
}
