/*
 * Binds one menu dish per row: its title, a second title, the price followed by 元, a thumbnail,
 * and add and subtract buttons. Those buttons work on the shared Order object, which keys each
 * dish by its menu id turned into a String. Each click changes Order, calls refresh() to rebind
 * the rows, and then tells the optional RefreshOrderListener so the host can update its totals.
 * The isOpen flag decides whether the add button appears, and setOpen changes it and redraws. A
 * per-position selected array is kept alongside and summed by getSelectedCount.
 */
package com.renrenex.das.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.renrenex.das.R;
import com.renrenex.das.constant.Order;
import com.renrenex.das.modal.MenuList;
import com.lidroid.xutils.BitmapUtils;
import com.squareup.picasso.Picasso;
import com.nordavex.base.module.ModuleAdapter;

import java.util.List;

/**
 * 商家菜单条目
 */

public class MenuItemAdapter extends ModuleAdapter<MenuList> {

    private int[] selected;
    private RefreshOrderListener refreshOrderListener;

    private BitmapUtils bitmapUtils;
    private boolean isOpen;

    public MenuItemAdapter(Context context, List<MenuList> datas, boolean isOpen) {
        super(context, datas);
        this.isOpen = isOpen;
        // Sized to the list only at construction, while getSelectedCount indexes it by list
        // position, so the list must not grow without a new adapter.
        selected = new int[getList().size()];
        bitmapUtils = new BitmapUtils(context);
        // The same default drawable is shown while a thumbnail loads and when it fails to load.
        bitmapUtils.configDefaultLoadFailedImage(context.getResources().getDrawable(R.mipmap.default_icon_));
        bitmapUtils.configDefaultLoadingImage(context.getResources().getDrawable(R.mipmap.default_icon_));
    }

    @Override
    public int getLayout() {
        return R.layout.restaurant_item;
    }

    @Override
    public void doSomething(final int position, View convertView) {
        // Wrapping the title in a label tag and passing it through Html.fromHtml renders any
        // markup inside the title instead of showing it as raw text.
        String str = "<label>" + getList().get(position).getMenu_title() + "</label>";
        holder.textViews[0].setText(Html.fromHtml(str));
        holder.textViews[1].setText(getList().get(position).getMenu_price() + "元");
        holder.textViews[3].setText(getList().get(position).getMenu_title_ch());

        //网址
        bitmapUtils.display(holder.imageViews[0], "https://img-cdn.example/" + getList().get(position).getMenu_pic_small());

        // Picasso also loads the same small picture, resized to 200x200, into the ImageView that
        // BitmapUtils was just given.
        Picasso.with(context).load("https://img-cdn.example/" + getList().get(position).getMenu_pic_small()).resize(200, 200).into(holder.imageViews[0]);

        // A dish already in the order shows its count from Order.cart, and any other dish shows 0.
        if (Order.getOrder().hasOrder(getList().get(position).getMenu_id() + "")) {
            holder.imageViews[2].setImageDrawable(getContext().getResources().getDrawable(R.mipmap.minus_icon__));
            holder.textViews[2].setText(Order.cart.getCountNum(getList().get(position).getMenu_id() + "") + "");
        } else {
            holder.imageViews[2].setImageDrawable(getContext().getResources().getDrawable(R.mipmap.minus_icon__));
            holder.textViews[2].setText("0");
        }
        // position is captured when the row is bound, so the click acts on whatever dish sits at
        // that index in the list when it is clicked.
        holder.imageViews[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Order.getOrder().addCount(getList().get(position).getMenu_id() + "", getList().get(position));
                refresh();
                if (refreshOrderListener != null)
                    refreshOrderListener.onRefresh();

            }
        });
        holder.imageViews[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The guard only checks that the order holds some food, not this dish in
                // particular, and subCount receives this dish's String key.
                if (Order.getOrder().getFoods().size() > 0) {
                    Order.getOrder().subCount(getList().get(position).getMenu_id() + "");
                    refresh();
                    if (refreshOrderListener != null)
                        refreshOrderListener.onRefresh();
                }
            }
        });

        // The minus button and the count show only when this dish's count is above zero, and
        // INVISIBLE keeps their space so the row layout does not shift.
        if (Order.getOrder().getCountNum(getList().get(position).getMenu_id() + "") > 0) {
            holder.imageViews[2].setVisibility(View.VISIBLE);
            holder.textViews[2].setVisibility(View.VISIBLE);
        } else {
            holder.imageViews[2].setVisibility(View.INVISIBLE);
            holder.textViews[2].setVisibility(View.INVISIBLE);
        }
        // GONE takes the add button out of the layout while the shop is closed, so no dish can be
        // added from this row.
        if (isOpen)
            holder.imageViews[1].setVisibility(View.VISIBLE);
        else
            holder.imageViews[1].setVisibility(View.GONE);

    }

    public int[] getSelected() {
        return selected;
    }

    @Override
    public void initViewHolder() {
        if (adapterListener != null) {
            // The ids are listed in the order in which doSomething indexes textViews and
            // imageViews.
            adapterListener.initTextView(new int[]{R.id.foodName, R.id.priceText, R.id.orderCount, R.id.foodNameCh});
            adapterListener.initImage(new int[]{R.id.foodIcon, R.id.addIcon, R.id.subIcon});
        }
    }


    /**
     * 返回当前所有选择的条目数量
     */
    public int getSelectedCount() {
        // Adds up the per-position entries of selected, so {1,0,2} gives 3.
        int count = 0;
        for (int i = 0; i < getList().size(); i++) {
            count += selected[i];
        }

        return count;
    }

    public float getSumPrice() {
        float count = 0;
        for (int i = 0; i < getList().size(); i++) {
            int value = selected[i];
        }

        return count;
    }

    public void setRefreshOrderListener(RefreshOrderListener refreshOrderListener) {
        this.refreshOrderListener = refreshOrderListener;
    }

    /**
     * refresh() rebinds the rows so the add button follows the new state at once.
     */
    public void setOpen(boolean open) {
        isOpen = open;
        refresh();
    }
}
