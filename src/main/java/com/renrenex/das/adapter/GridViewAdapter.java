/*
 * Binds GridInfo items to grid_view_item cells through ModuleAdapter's holder: initViewHolder
 * registers one text view and one image view, and doSomething fills them for each position. The
 * type from setType is read again on every bind.
 */
package com.renrenex.das.adapter;

import android.content.Context;
import android.view.View;

import com.renrenex.das.R;
import com.renrenex.das.constant.GridAdapter;
import com.renrenex.das.entity.GridInfo;
import com.nordavex.base.module.ModuleAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid cells of an icon (loaded from its URL) over a name. With the type
 * GridAdapter.HAS_GRID_LINE every cell gets a framed background, so the cells show grid lines.
 */
public class GridViewAdapter extends ModuleAdapter<GridInfo> {

    /**
     * 0 until setType is called; only HAS_GRID_LINE changes the look.
     */
    private int type;

    public GridViewAdapter(Context context, List<GridInfo> list) {
        super(context, list);
    }

    /**
     * Only cells bound after this call use the new type.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getLayout() {
        return R.layout.grid_view_item;
    }

    @Override
    public void doSomething(int position, View view) {
        GridInfo info = list.get(position);
        if (type == GridAdapter.HAS_GRID_LINE) {
            view.setBackgroundResource(R.drawable.grid_item_line);
        } else {
            // Clearing the background means a view framed in an earlier bind does not keep its
            // frame.
            view.setBackgroundResource(0);
        }
        holder.textViews[0].setText(info.getName());
        // default_icon shows while the icon loads and stays if loading fails.
        Picasso.with(getContext())
                .load(info.getIcon())
                .placeholder(R.mipmap.default_icon)
                .error(R.mipmap.default_icon)
                .into(holder.imageViews[0]);
    }

    @Override
    public void initViewHolder() {
        adapterListener.initTextView(new int[]{R.id.gridName});
        adapterListener.initImage(new int[]{R.id.gridIcon});
    }
}
