/*
 * Binds search results to list rows, showing each dish's title (rendered as HTML), its second
 * title, its price with a yuan suffix, its shop name and a remote thumbnail. Rows come from
 * ModuleAdapter, which calls initViewHolder to register view ids and then doSomething for each
 * position. A per-row int array of selection counts is shared with callers through getSelected and
 * summed by getSelectedCount.
 */
package com.renrenex.das.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.renrenex.das.R;
import com.renrenex.das.modal.SearchMenuInfo;
import com.lidroid.xutils.BitmapUtils;
import com.nordavex.base.module.ModuleAdapter;

import java.util.List;

public class SearchFoodAdapter extends ModuleAdapter<SearchMenuInfo>
{
    private RefreshOrderListener refreshOrderListener ;
    private boolean isOpen ;
    private BitmapUtils bitmapUtils;
    /**
     * One count per row, sized once to the list length at construction and zero-filled;
     * getSelected returns this same array, so writes made by callers are what getSelectedCount
     * adds up.
     */
    private int[] selected ;
    public SearchFoodAdapter(Context context , List<SearchMenuInfo> lists,boolean isOpen)
    {
        super(context , lists);
        this.isOpen = isOpen;
        selected = new int[getList().size()];
        bitmapUtils = new BitmapUtils(context);
        // The same default icon is used while an image loads and when loading fails.
        bitmapUtils.configDefaultLoadFailedImage(context.getResources().getDrawable(R.mipmap.default_icon_));
        bitmapUtils.configDefaultLoadingImage(context.getResources().getDrawable(R.mipmap.default_icon_));
    }

    @Override
    public int getLayout() {
        return R.layout.search_food_item;
    }

    @Override
    public void doSomething(int position, View view) {
        // Wrapping the title and passing it through Html.fromHtml means any markup or entities in
        // the title are interpreted rather than shown literally.
        String foodNameStr = "<label>" +   getList().get(position).getMenu_title() + "</label>" ;
        holder.textViews[0].setText(Html.fromHtml(foodNameStr));
        holder.textViews[4].setText(getList().get(position).getMenu_title_ch());
        holder.textViews[1].setText(getList().get(position).getMenu_price()+"元");
        holder.textViews[3].setText(getList().get(position).getShop().getShop_name());
        // The image loads asynchronously from a fixed remote base followed by the item's
        // small-picture path.
        bitmapUtils.display(holder.imageViews[0],"https://renrenex.oss-cn-beijing.aliyuncs.com/"+getList().get(position).getMenu_pic_small());

    }

    public int[] getSelected() {
        return selected;
    }
    @Override
    public void initViewHolder() {
        if(adapterListener != null) {
            // Array order sets the holder indexes: textViews 0 to 4 are name, price, order count,
            // restaurant and second name, and imageViews 0 is the dish icon.
            adapterListener.initTextView(new int[]{R.id.foodName, R.id.priceText,R.id.orderCount,R.id.restaurantName,R.id.foodNameCh});
            adapterListener.initImage(new int[]{R.id.foodIcon, R.id.addIcon, R.id.subIcon});
        }
    }

    public int getSelectedCount()
    {
        int count = 0 ;
        for(int i = 0 ;i < getList().size() ;i++)
        {
            count+=selected[i];
        }
        return  count ;
    }
    public float getSumPrice()
    {
        float sumPrice = 0 ;
        for(int i = 0 ;i < getList().size() ;i++)
        {
            int selectedCount = selected[i];
        }
        return  sumPrice ;
    }
    public void setRefreshOrderListener(RefreshOrderListener refreshOrderListener) {
        this.refreshOrderListener = refreshOrderListener;
    }

    /**
     * The list is redrawn straight away so rows pick up the new flag.
     */
    public void setOpen(boolean open) {
        isOpen = open;
        refresh();
    }
}
