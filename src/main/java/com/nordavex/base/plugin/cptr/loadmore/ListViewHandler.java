package com.nordavex.base.plugin.cptr.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Load more for a ListView: the footer is a list footer, and the end of the list is seen by its
 * scroll listener.
 */
public class ListViewHandler implements LoadMoreHandler {

    private ListView mListView;
    private View mFooter;
    private boolean mFooterAdded = false;

    @Override
    public boolean handleSetAdapter(View contentView, ILoadMoreViewFactory.ILoadMoreView loadMoreView, View.OnClickListener onClickRefreshListener) {
        // For a ListView this always returns true. Any other view fails the cast with
        // ClassCastException instead of returning false.
        mListView = (ListView) contentView;
        loadMoreView.init(new ILoadMoreViewFactory.FootViewAdder() {
            @Override
            public View addFootView(int viewId) {
                // The list is passed as parent only for layout params; the view is not attached
                // here and goes through the view overload.
                return addFootView(LayoutInflater.from(mListView.getContext()).inflate(viewId, mListView, false));
            }

            @Override
            public View addFootView(View view) {
                mFooter = view;
                // The footer is added as soon as the load-more view hands it over, before setup
                // returns.
                addFooter();
                return view;
            }
        }, onClickRefreshListener);
        return true;
    }

    /**
     * The listener fires whenever the last row (the footer) is in view and the list holds rows
     * besides its headers and footers.
     */
    @Override
    public void setOnScrollBottomListener(View view, final OnScrollBottomListener onScrollBottomListener) {
        ((ListView) view).setOnScrollListener(new AbsListView.OnScrollListener() {
            // This replaces any scroll listener set on the list before.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                ListView listView = (ListView) view;
                // For example, one header, one footer and a total of 2 means no rows, so an empty
                // list starts no load.
                boolean hasRows = totalItemCount > listView.getHeaderViewsCount() + listView.getFooterViewsCount();
                // For example, items 5 to 9 visible out of 10 gives 5 + 5 >= 10, so the end is
                // reached.
                if (hasRows && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onScrollBottomListener.onScorllBootom();
                }
            }
        });
    }

    /**
     * The footer is not selectable, so a click on it goes to its own listener and not to the
     * list's item click listener.
     */
    @Override
    public void addFooter() {
        // The flag stops a second add, and nothing happens before a footer view is given.
        if (!mFooterAdded && mFooter != null) {
            mListView.addFooterView(mFooter, null, false);
            mFooterAdded = true;
        }
    }

    @Override
    public void removeFooter() {
        // Removing when not added does nothing. The view is kept for a later addFooter.
        if (mFooterAdded) {
            mListView.removeFooterView(mFooter);
            mFooterAdded = false;
        }
    }
}
