/*
 * Factory for footer views that show the load-more states: normal, no more, loading and failed.
 */
package com.nordavex.base.plugin.cptr.loadmore;

import android.view.View;

public interface ILoadMoreViewFactory {

    interface ILoadMoreView {
        void init(FootViewAdder footViewAdder, View.OnClickListener onClickRefreshListener);

        void showNormal();

        void showNomore();

        void showLoading();

        void showFail(Exception exception);

        void setFooterVisibility(boolean isVisibility);
    }


    ILoadMoreView madeLoadMoreView();

    /**
     * Passed to ILoadMoreView.init to add a footer, either from a layout id or from an existing
     * view.
     */
    interface FootViewAdder {
        View addFootView(int viewId);

        View addFootView(View view);
    }

}
