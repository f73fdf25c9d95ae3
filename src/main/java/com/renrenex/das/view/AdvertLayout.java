/*
 * Fills a slider view with one slide per advert, loading each image from a CDN path. The slides
 * cycle automatically. Tapping a slide looks up its advert by the index stored in the slide's
 * description. When the advert has a shop, the tap stores the shop in a shared constant and opens
 * the restaurant screen for that shop's id.
 */
package com.renrenex.das.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.renrenex.das.R;
import com.renrenex.das.act.RestaurantActivity_;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.entity.AdvertInfo;
import com.lidroid.xutils.BitmapUtils;
import com.nordavex.base.utils.L;

import java.util.List;

public class AdvertLayout implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    private SliderLayout sliderLayout;
    private BitmapUtils bitmapUtils;
    private Context context;
    private View view;
    private List<AdvertInfo> advertInfos;
    /**
     * Written only by onPageScrolled, with the index of the page being scrolled.
     */
    private int position = 0;

    public AdvertLayout(Context context, View view, List<AdvertInfo> advertInfos) {
        this.context = context;
        this.view = view;
        this.advertInfos = advertInfos;
        init();
    }

    private void init() {
        // With a null view or list nothing is built and sliderLayout stays null.
        if (view != null && advertInfos != null) {
            sliderLayout = (SliderLayout) view.findViewById(R.id.slider);
            bitmapUtils = new BitmapUtils(context);
            for (int i = 0; i < advertInfos.size(); i++) {
                TextSliderView textSliderView = new TextSliderView(context);
                // the description holds the advert's index in the list
                textSliderView
                        .description("" + i)
                        .image("https://cdn.example/" + advertInfos.get(i).getUrl())
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .setOnSliderClickListener(this);
                // Slides are added in list order, so the index in each description matches the
                // advert's position.
                sliderLayout.addSlider(textSliderView);
            }
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            sliderLayout.setCustomAnimation(new DescriptionAnimation());
            // Time between automatic slide changes, in milliseconds.
            sliderLayout.setDuration(3000);
            sliderLayout.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        L.e("slide click -->>>" + slider.getDescription());
        // The description holds the advert index, so an empty one means nothing to open.
        if (!TextUtils.isEmpty(slider.getDescription())) {
            int index = Integer.parseInt(slider.getDescription());
            // Only adverts that have both a shop id and a shop object open the restaurant screen.
            // Any other tap does nothing.
            if (advertInfos.get(index).getShop_id() != null && advertInfos.get(index).getShop() != null) {
                // The shop is stored in the shared static before the activity starts, and the id
                // travels as a string extra under "key".
                Constants.SELECT_SHOP = advertInfos.get(index).getShop();
                Intent intent = new Intent(context, RestaurantActivity_.class);
                intent.putExtra("key", "" + advertInfos.get(index).getShop_id());
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
