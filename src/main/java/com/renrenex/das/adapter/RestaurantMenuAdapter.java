/*
 * Shows menu groups as centered tabs labelled by group name. The group at selectedPosition is
 * painted in base_color and every other group in second_base_color, and the host moves the
 * highlight through setSelectedPosition.
 */
package com.renrenex.das.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.renrenex.das.R;
import com.renrenex.das.modal.MenuGroup;
import com.nordavex.base.module.ModuleAdapter;

import java.util.List;

/**
 * 餐厅菜单分类Adapter
 */

public class RestaurantMenuAdapter extends ModuleAdapter<MenuGroup> {
    /**
     * Defaults to 0, so the first group is highlighted at first.
     */
    private int selectedPosition = 0;

    public RestaurantMenuAdapter(Context context, List<MenuGroup> datas) {
        super(context, datas);
    }

    @Override
    public int getLayout() {
        return R.layout.restaurant_menu_item;
    }

    @Override
    public void doSomething(int position, View convertView) {
        if (selectedPosition == position)
            holder.textViews[0].setTextColor(getContext().getResources().getColor(R.color.base_color));
        else
            holder.textViews[0].setTextColor(getContext().getResources().getColor(R.color.second_base_color));

        holder.textViews[0].setText(getList().get(position).getGroup_name());
        holder.textViews[0].setGravity(Gravity.CENTER);
    }

    @Override
    public void initViewHolder() {
        if (adapterListener != null) {
            adapterListener.initTextView(new int[]{R.id.tabText});
        }
    }

    /**
     * Stores the index without rebinding, so the new color appears only once the rows are bound
     * again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

}
