/*
 * Lists the dishes of one order, each row showing a title, a line total, a quantity and a remote
 * thumbnail. The thumbnail is loaded through BitmapUtils, which shows a default icon while loading
 * and on failure.
 */
package com.renrenex.das.adapter;

import android.content.Context;
import android.view.View;

import com.renrenex.das.R;
import com.renrenex.das.modal.MenuInfo;
import com.lidroid.xutils.BitmapUtils;
import com.nordavex.base.module.ModuleAdapter;
import com.nordavex.base.utils.L;

import java.util.List;

public class OrderDetailsListAdapter extends ModuleAdapter<MenuInfo> {


    private BitmapUtils bitmapUtils;
    public OrderDetailsListAdapter(Context context, List<MenuInfo> list) {
        super(context, list);
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadFailedImage(context.getResources().getDrawable(R.mipmap.default_icon_));
        bitmapUtils.configDefaultLoadingImage(context.getResources().getDrawable(R.mipmap.default_icon_));
    }

    @Override
    public int getLayout() {
        return R.layout.order_details_item;
    }

    @Override
    public void doSomething(final int position, View v) {
        holder.textViews[0].setText(getList().get(position).getMenu_title());
        // The line total is the parsed unit price times the count. For example, "12.5" times 2
        // gives 25.0 followed by the currency string. A price that is not numeric throws
        // NumberFormatException.
        holder.textViews[1].setText(Float.valueOf(getList().get(position).getMenu_price())*getList().get(position).getCount() + getContext().getString(R.string.yuan));
        // The count is passed as text into the count format string.
        holder.textViews[2].setText(String.format(getContext().getString(R.string.count), getList().get(position).getCount() + ""));

        L.e("pic --->>>" + getList().get(position).getMenu_pic_small());
        bitmapUtils.display(holder.imageViews[0], "https://images.order-server.example/" + getList().get(position).getMenu_pic_small());
    }

    @Override
    public void initViewHolder() {
        // Array order gives holder indexes: textViews[0] is the title, [1] the total and [2] the
        // count.
        adapterListener.initTextView(new int[]{R.id.foodName, R.id.priceText, R.id.orderCount});
        adapterListener.initImage(new int[]{R.id.foodIcon});
    }



}
