package com.nordavex.base.plugin.cptr;

import com.nordavex.base.plugin.cptr.indicator.PtrIndicator;

/**
 * Header views implement this. Every callback receives the PtrFrameLayout that reports the change,
 * and onUIPositionChange also receives its PtrIndicator.
 */
public interface PtrUIHandler {

    /**
     * When pull to refresh starts, this method will be called. Normally you can set more than one view to
     * visible.
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /**
     * Perform UI when start refresh.
     */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * Do UI reset.
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * Called when the header position changes.
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean rotate, byte move, PtrIndicator ptrIndicator);

    /**
     * Do refresh complete work.
     */
    public void onUIRefreshComplete(PtrFrameLayout frame);
}
