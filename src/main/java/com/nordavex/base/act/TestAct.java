/*
 * Minimal ModuleAct subclass that shows base_main full screen with no action bar, and ignores its
 * widget, click and lifecycle hooks.
 */
package com.nordavex.base.act;

import android.os.Bundle;
import android.view.View;

import com.nordavex.base.R;
import com.nordavex.base.constant.ActState;
import com.nordavex.base.module.ModuleAct;

public class TestAct extends ModuleAct {
    @Override
    public Integer setContentView() {
        return R.layout.base_main;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public boolean isHasActionBar() {
        // Returning false makes ModuleAct apply the NoTitle theme and the baseColor status bar
        // before the layout is set.
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void actState(ActState actState) {
    }
}
