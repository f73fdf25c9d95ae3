/*
 * Builds the load-more footer as a padded, centred TextView whose text the show methods swap. The
 * view exists only after init, which the LoadMoreHandler calls with a FootViewAdder that puts it
 * into the list. The show methods and setFooterVisibility use footerText, so they need init to
 * have run first. The click listener given to init is set on the text, so tapping the footer can
 * start a load.
 */
package com.nordavex.base.plugin.cptr.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nordavex.base.R;

/**
 * Makes the default load-more footer: one line of text that says what the footer does now.
 */
public class DefaultLoadMoreViewFooter implements ILoadMoreViewFactory {

    private Context context;

    public DefaultLoadMoreViewFooter(Context context) {
        this.context = context;
    }

    @Override
    public ILoadMoreView madeLoadMoreView() {
        return new LoadMoreView();
    }

    private class LoadMoreView implements ILoadMoreView {
        private TextView footerText;

        @Override
        public void init(FootViewAdder footViewHolder, View.OnClickListener onClickRefreshListener) {
            TextView text = new TextView(context);
            // Twelve density-independent pixels, e.g. 24 px on a density-2 screen.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            text.setGravity(Gravity.CENTER);
            // The view returned by the adder is kept as the footer, and showNormal then gives it
            // its first text.
            footerText = (TextView) footViewHolder.addFootView(text);
            footerText.setOnClickListener(onClickRefreshListener);
            showNormal();
        }

        @Override
        public void showNormal() {
            footerText.setText(R.string.ptr_load_more_normal);
        }

        @Override
        public void showNomore() {
            footerText.setText(R.string.ptr_load_more_nomore);
        }

        @Override
        public void showLoading() {
            footerText.setText(R.string.ptr_load_more_loading);
        }

        @Override
        public void showFail(Exception exception) {
            // The exception is not shown; every failure gets the same text.
            footerText.setText(R.string.ptr_load_more_fail);
        }

        @Override
        public void setFooterVisibility(boolean isVisibility) {
            footerText.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }
}
