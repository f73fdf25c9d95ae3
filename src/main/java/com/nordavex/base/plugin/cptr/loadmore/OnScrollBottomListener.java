/*
 * Callback for when a scrolling view reaches its bottom.
 */
package com.nordavex.base.plugin.cptr.loadmore;

public interface OnScrollBottomListener {
    void onScorllBootom();
}
