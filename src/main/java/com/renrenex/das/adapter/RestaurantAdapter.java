/*
 * Binds RestaurantInfo items as rows showing a name, a price and a selected count, with the count
 * stored on each item itself. The add button raises the count. The subtract button lowers it only
 * while it is above zero, so the count never goes negative. After either change, refresh() rebinds
 * the rows and the optional RefreshOrderListener is told. getSelectedCount sums the counts across
 * the whole list.
 */
package com.renrenex.das.adapter;

import android.content.Context;
import android.view.View;

import com.renrenex.das.R;
import com.renrenex.das.entity.RestaurantInfo;
import com.nordavex.base.module.ModuleAdapter;

import java.util.List;

/**
 * 餐厅菜单列表适配器
 */

public class RestaurantAdapter extends ModuleAdapter<RestaurantInfo> {

    private RefreshOrderListener refreshOrderListener;

    public RestaurantAdapter(Context context, List<RestaurantInfo> datas) {
        super(context, datas);
    }

    @Override
    public int getLayout() {
        return R.layout.restaurant_item;
    }

    @Override
    public void doSomething(final int position, View convertView) {
        holder.textViews[0].setText(getList().get(position).getName());
        holder.textViews[1].setText(getList().get(position).getPrice());
        holder.textViews[2].setText(getList().get(position).getSelected() + "");
        // A light subtract icon marks an item with at least one selected, and a dark icon marks
        // zero.
        if (getList().get(position).getSelected() > 0) {
            holder.imageViews[2].setImageDrawable(getContext().getResources().getDrawable(R.mipmap.sub_light));
        } else {
            holder.imageViews[2].setImageDrawable(getContext().getResources().getDrawable(R.mipmap.sub_dark));
        }
        holder.imageViews[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The count is written onto the list item rather than the row view, so it survives
                // row recycling; position is the index captured at bind time.
                getList().get(position).setSelected((getList().get(position).getSelected() + 1));


                refresh();
                if (refreshOrderListener != null)
                    refreshOrderListener.onRefresh();

            }
        });
        holder.imageViews[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrementing only above zero keeps every count at zero or more.
                if (getList().get(position).getSelected() > 0) {
                    getList().get(position).setSelected((getList().get(position).getSelected() - 1));
                    refresh();
                    if (refreshOrderListener != null)
                        refreshOrderListener.onRefresh();
                }
            }
        });
    }

    @Override
    public void initViewHolder() {
        if (adapterListener != null) {
            // The ids follow the order in which doSomething indexes textViews and imageViews;
            // foodIcon is registered, but doSomething sets no image on it.
            adapterListener.initTextView(new int[]{R.id.foodName, R.id.priceText, R.id.orderCount});
            adapterListener.initImage(new int[]{R.id.foodIcon, R.id.addIcon, R.id.subIcon});
        }
    }


    /**
     * 返回当前所有选择的条目数量
     */
    public int getSelectedCount() {
        int count = 0;
        for (int i = 0; i < getList().size(); i++) {
            // Counts of {2,0,1} give 3.
            count += getList().get(i).getSelected();
        }

        return count;
    }

    public int getSumPrice() {
        int count = 0;

        return count;
    }

    public void setRefreshOrderListener(RefreshOrderListener refreshOrderListener) {
        this.refreshOrderListener = refreshOrderListener;
    }
}
