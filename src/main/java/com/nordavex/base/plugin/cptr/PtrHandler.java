/*
 * Lets a PtrFrameLayout ask whether a pull may refresh, then start it.
 */
package com.nordavex.base.plugin.cptr;

import android.view.View;

public interface PtrHandler {

    void onRefreshBegin(PtrFrameLayout frame);

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, final View header);
}
