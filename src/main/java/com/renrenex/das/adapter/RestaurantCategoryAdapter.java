/*
 * Shows category names as centered tabs. The entry at selectedPosition is painted in base_color
 * and every other entry in second_base_color, and the host moves the highlight through
 * setSelectedPosition.
 */
package com.renrenex.das.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.renrenex.das.R;
import com.renrenex.das.entity.CategoryInfo;
import com.nordavex.base.module.ModuleAdapter;

import java.util.List;

/**
 * 餐厅分类菜单适配器
 */

public class RestaurantCategoryAdapter extends ModuleAdapter<CategoryInfo> {
    /**
     * Starts at 0, so the first category is highlighted until a caller picks another.
     */
    private int selectedPosition = 0;

    public RestaurantCategoryAdapter(Context context, List<CategoryInfo> datas) {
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
        // Text is set only when a name is present.
        if (getList().get(position).getName() != null && getList().get(position).getName() != "")
            holder.textViews[0].setText(getList().get(position).getName());
        holder.textViews[0].setGravity(Gravity.CENTER);
    }

    @Override
    public void initViewHolder() {
        if (adapterListener != null) {
            adapterListener.initTextView(new int[]{R.id.tabText});
        }
    }

    /**
     * Only stores the index and does not redraw, so the colors change on the next rebind; callers
     * must refresh the list themselves to repaint it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

}
