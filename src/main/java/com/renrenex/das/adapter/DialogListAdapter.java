/*
 * Shows CityInfo names as centred rows. The row at selectedPosition is coloured base_color and
 * every other row second_base_color.
 */
package com.renrenex.das.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.renrenex.das.R;
import com.renrenex.das.entity.CityInfo;
import com.nordavex.base.module.ModuleAdapter;
import com.nordavex.base.utils.L;

import java.util.List;

public class DialogListAdapter extends ModuleAdapter<CityInfo> {

    public DialogListAdapter(Context context, List<CityInfo> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.restaurant_menu_item;
    }

    @Override
    public void doSomething(int position, View view) {
        // The colour is set in both branches on every bind because a recycled row keeps its
        // previous colour.
        if (selectedPosition == position) {
            holder.textViews[0].setTextColor(getContext().getResources().getColor(R.color.base_color));
        } else {
            holder.textViews[0].setTextColor(getContext().getResources().getColor(R.color.second_base_color));
        }
        L.e("running --->>>" + position);
        holder.textViews[0].setText(list.get(position).getName());
        holder.textViews[0].setGravity(Gravity.CENTER);

    }

    @Override
    public void initViewHolder() {
        if (adapterListener != null)
            adapterListener.initTextView(new int[]{R.id.tabText});
    }

    /**
     * Starts at 0, so the first row is highlighted until a caller sets another index.
     */
    private int selectedPosition = 0;

    /**
     * Only stores the index. Rows are recoloured on their next bind, so a caller needs
     * notifyDataSetChanged to see the change at once.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
