/*
 * Builds the home advert pager by handing the view's ViewPager, its circle page indicator and the
 * advert list to AdvertSwitcherImage.
 */
package com.renrenex.das.view;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renrenex.das.R;
import com.renrenex.das.entity.AdvertInfo;
import com.renrenex.das.tool.AdvertSwitcherImage;
import com.nordavex.base.plugin.other.CirclePageIndicator;

import java.util.List;

public class HomeAdvert {

    private Activity context;
    private View view;
    private List<AdvertInfo> advertInfos;

    public HomeAdvert(Activity context, List<AdvertInfo> advertInfos, View view) {
        this.context = context;
        this.advertInfos = advertInfos;
        this.view = view;

        init();
    }

    private void init() {
        // The view must contain advertPager and advertIndicator. The switcher is not stored, so
        // this class keeps no reference to it.
        new AdvertSwitcherImage(context, (ViewPager) view.findViewById(R.id.advertPager),
                (CirclePageIndicator) view.findViewById(R.id.advertIndicator), advertInfos);
    }

}
