/*
 * Sets the image-display layout and looks up its zoomable PhotoView; nothing is loaded into that
 * view here.
 */
package com.renrenex.das.act;

import android.os.Bundle;

import com.renrenex.das.R;
import com.renrenex.das.module.BaseActivity;
import com.github.chrisbanes.photoview.PhotoView;

public class ShowImgActivity extends BaseActivity {


    private PhotoView photoView;

    @Override
    public int getContentView() {
        return R.layout.activity_show_img;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {

        photoView = (PhotoView) findViewById(R.id.photoView);


    }
}
