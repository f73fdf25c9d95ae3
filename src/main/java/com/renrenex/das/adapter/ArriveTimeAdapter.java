/*
 * Shows each CityInfo's name in a one-text row of arrive_time_item, while ModuleAdapter handles
 * inflation and the holder.
 */
package com.renrenex.das.adapter;

import android.content.Context;
import android.view.View;

import com.renrenex.das.R;
import com.renrenex.das.entity.CityInfo;
import com.nordavex.base.module.ModuleAdapter;

import java.util.List;

public class ArriveTimeAdapter extends ModuleAdapter<CityInfo> {
    public ArriveTimeAdapter(Context context, List<CityInfo> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.arrive_time_item;
    }

    @Override
    public void doSomething(int position, View view) {

        // textViews[0] is read as the view for the single id, R.id.timeText, that initViewHolder
        // registers.
        holder.textViews[0].setText(list.get(position).getName());
    }

    @Override
    public void initViewHolder() {
        // The id is registered only when an adapter listener is set.
        if (adapterListener != null)
            adapterListener.initTextView(new int[]{R.id.timeText});
    }
}
