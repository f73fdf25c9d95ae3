/*
 * Binds RestaurantsInfo entries to restaurant rows, showing the name, address and phone from each
 * item plus one remark string from resources that is the same on every row.
 */
package com.renrenex.das.adapter;

import android.content.Context;
import android.view.View;

import com.renrenex.das.R;
import com.renrenex.das.entity.RestaurantsInfo;
import com.nordavex.base.module.ModuleAdapter;

import java.util.List;

/**
 * 餐厅列表适配器
 */

public class RestaurantsAdapter extends ModuleAdapter<RestaurantsInfo> {

    public RestaurantsAdapter(Context context, List<RestaurantsInfo> datas) {
        super(context, datas);
    }

    @Override
    public int getLayout() {
        return R.layout.restaurants_item;
    }

    @Override
    public void doSomething(int position, View convertView) {
        holder.textViews[0].setText(getList().get(position).getName());
        holder.textViews[1].setText(getList().get(position).getAddress());
        holder.textViews[2].setText(getList().get(position).getPhone());
        holder.textViews[3].setText(getContext().getString(R.string.remarkInfo));

    }

    @Override
    public void initViewHolder() {
        if (adapterListener != null) {
            // The text ids follow the index order used in doSomething; restaurantIcon is
            // registered, but doSomething sets no image on it.
            adapterListener.initTextView(new int[]{R.id.restaurantName, R.id.restaurantAddress, R.id.restaurantPhone, R.id.detailInfo});
            adapterListener.initImage(new int[]{R.id.restaurantIcon});
        }
    }

}
