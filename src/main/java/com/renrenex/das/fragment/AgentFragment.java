/*
 * Shows a fixed page without header or data loading; the header is switched off before the base
 * setup runs.
 */
package com.renrenex.das.fragment;

import android.view.View;

import com.renrenex.das.R;
import com.renrenex.das.module.BaseFragment;

public class AgentFragment extends BaseFragment {


    @Override
    public int getContentView() {
        return R.layout.agent_fragment;
    }

    @Override
    public void initWidget(View view) {
       isVisibleHeader(false);
        super.initWidget(view);
        showContentPage();
    }
}
