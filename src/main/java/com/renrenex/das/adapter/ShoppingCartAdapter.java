/*
 * Shows the dishes of a shopping cart in a dialog list with each dish's title, price and current
 * count. The count is read from the shared Order singleton by the dish's menu id as a string. When
 * operation is allowed, the add and subtract icons change the count in Order, redraw the list and
 * notify an optional RefreshOrderListener.
 */
package com.renrenex.das.adapter;

import android.content.Context;
import android.view.View;

import com.renrenex.das.R;
import com.renrenex.das.constant.Order;
import com.renrenex.das.modal.MenuList;
import com.nordavex.base.module.ModuleAdapter;

import java.util.List;

public class ShoppingCartAdapter extends ModuleAdapter<MenuList> {
    private RefreshOrderListener listener ;
    /**
     * Starts true; setIsCanOperation does not redraw, so a change applies when rows are next
     * bound.
     */
    private boolean isCanOperation = true ;
    public ShoppingCartAdapter(Context context, List<MenuList> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.shopping_cart_dialog_item;
    }

    @Override
    public void doSomething(final int position, View view) {
        holder.textViews[0].setText( getList().get(position).getMenu_title());
        holder.textViews[1].setText(getList().get(position).getMenu_price());
        holder.textViews[2].setText(""+ Order.getOrder().getCountNum(getList().get(position).getMenu_id()+""));
        // When operable only the subtract icon is given the minus drawable; otherwise both icons
        // get it.
        if(isCanOperation) {
            holder.imageViews[1].setImageDrawable(getContext().getResources().getDrawable(R.mipmap.minus_icon__));
        }else{
            holder.imageViews[0].setImageDrawable(getContext().getResources().getDrawable(R.mipmap.minus_icon__));
            holder.imageViews[1].setImageDrawable(getContext().getResources().getDrawable(R.mipmap.minus_icon__));
        }
        if(isCanOperation) {
            holder.imageViews[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adding passes the dish itself along with its id, while subtracting needs
                    // only the id.
                    Order.getOrder().addCount(getList().get(position).getMenu_id() + "", getList().get(position));
                    // The list redraws first so counts are current before the outside listener
                    // runs.
                    refresh();
                    if (listener != null) {
                        listener.onRefresh();
                    }

                }
            });
            holder.imageViews[1].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Order.getOrder().subCount(getList().get(position).getMenu_id() + "");
                    refresh();
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
            });
        }

    }

    @Override
    public void initViewHolder() {
        if(adapterListener != null) {
            adapterListener.initTextView(new int[]{R.id.foodName, R.id.priceText, R.id.orderCount});
            // Index 0 is the add icon and index 1 the subtract icon, matching the click handlers
            // above.
            adapterListener.initImage(new int[]{R.id.addIcon, R.id.subIcon});
        }
    }

    public void setListener(RefreshOrderListener listener) {
        this.listener = listener;
    }

    public RefreshOrderListener getListener() {
        return listener;
    }

    public void setIsCanOperation(boolean isCanOperation) {
        this.isCanOperation = isCanOperation;
    }
}
