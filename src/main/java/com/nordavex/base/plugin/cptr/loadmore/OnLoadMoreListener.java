/*
 * Callback invoked when more items should be loaded.
 */
package com.nordavex.base.plugin.cptr.loadmore;

public interface OnLoadMoreListener {

    void loadMore();
}
