/*
 * Attaches a load-more footer and a bottom-reached listener to a content view, and adds or removes
 * that footer.
 */
package com.nordavex.base.plugin.cptr.loadmore;

import android.view.View;

public interface LoadMoreHandler {
    boolean handleSetAdapter(View contentView, ILoadMoreViewFactory.ILoadMoreView loadMoreView, View.OnClickListener onClickRefreshListener);

    void setOnScrollBottomListener(View view, OnScrollBottomListener onScrollBottomListener);

    void addFooter();

    /**
     * 如果没有添加FootView请不要执行该方法
     */
    void removeFooter();
}
