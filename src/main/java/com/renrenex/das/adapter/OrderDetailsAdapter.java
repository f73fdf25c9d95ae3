/*
 * Merges a single summary row with the dish list in one adapter. Position 0 is the summary. Any
 * position p > 0 goes to menuAdapter as p - 1, for both items and views. Two view types stop the
 * list from passing a dish row's recycled view to the summary, or the reverse.
 */
package com.renrenex.das.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renrenex.das.R;
import com.renrenex.das.modal.OrderDetailInfo;
import com.renrenex.das.view.OrderDetailsTop;

/**
 * Order details as one list: row 0 is the order summary (OrderDetailsTop over
 * order_details_top), the following rows are the order's dishes (OrderDetailsListAdapter rows).
 */
public class OrderDetailsAdapter extends BaseAdapter {

    private static final int TYPE_TOP = 0;
    private static final int TYPE_MENU = 1;

    private Activity activity;
    private OrderDetailInfo info;
    private OrderDetailsListAdapter menuAdapter;
    private View topView;

    public OrderDetailsAdapter(Activity activity, OrderDetailInfo info) {
        this.activity = activity;
        this.info = info;
        this.menuAdapter = new OrderDetailsListAdapter(activity, info.getMenu());
    }

    @Override
    public int getCount() {
        // The extra row is the summary, e.g. 3 dishes give 4 rows.
        return 1 + menuAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        // The summary row returns the whole OrderDetailInfo.
        return position == 0 ? info : menuAdapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TOP : TYPE_MENU;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // The summary is filled once; the same row is handed back afterwards.
            if (topView == null) {
                // The row is inflated against parent for its layout params but not attached; the
                // list adds it.
                topView = LayoutInflater.from(activity).inflate(R.layout.order_details_top, parent, false);
                // Fills the row with the order info in its constructor; the object itself is not
                // stored here.
                new OrderDetailsTop(activity, topView, info);
            }
            return topView;
        }
        // Because the view types differ, any convertView here is an earlier dish row.
        return menuAdapter.getView(position - 1, convertView, parent);
    }
}
