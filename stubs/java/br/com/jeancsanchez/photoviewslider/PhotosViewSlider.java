// Stand-in for PhotoViewSlider (br.com.jeancsanchez.photoviewslider, not served by any registry here):
// PhotosViewSlider; the app only places it in layouts and passes it around, so it is a plain container.
package br.com.jeancsanchez.photoviewslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PhotosViewSlider extends LinearLayout {

    public PhotosViewSlider(Context context) {
        super(context);
    }

    public PhotosViewSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotosViewSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
