/*
 * Shows the open_shop_fragment layout with the BaseFragment header hidden and goes straight to the
 * content page.
 */
package com.renrenex.das.fragment;

import android.view.View;

import com.renrenex.das.R;
import com.renrenex.das.module.BaseFragment;

public class OpenShopFragment extends BaseFragment{

    @Override
    public int getContentView() {
        return R.layout.open_shop_fragment;
    }

    @Override
    public void initWidget(View view) {
        isVisibleHeader(false);
        super.initWidget(view);
        showContentPage();
    }
}
