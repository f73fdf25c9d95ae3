/*
 * Binds FavoriteInfo entries to rows with a name, an address and a remote image loaded through
 * xUtils BitmapUtils. setSelectedMode swaps which of two row areas is visible. setIsSelected flips
 * one row's flag in isSelected, and doSomething turns that flag into a selected or unselected
 * icon, so callers rebind to see either change. reset rebuilds the flags to match the current
 * list.
 */
package com.renrenex.das.adapter;

import android.content.Context;
import android.view.View;

import com.renrenex.das.R;
import com.renrenex.das.entity.FavoriteInfo;
import com.lidroid.xutils.BitmapUtils;
import com.nordavex.base.module.ModuleAdapter;
import com.nordavex.base.utils.L;

import java.util.List;

public class MyFavoriteAdapter extends ModuleAdapter<FavoriteInfo>{

    private boolean selectedMode = false;
    /**
     * One flag per row, indexed by position and read on every bind.
     */
    private boolean[] isSelected;
    private BitmapUtils bitmapUtils;

    public MyFavoriteAdapter(Context context, List<FavoriteInfo> list) {
        super(context, list);
        // Sized from the list once, here. If the list grows, call reset before rebinding, or
        // isSelected[position] goes out of bounds.
        isSelected = new boolean[list.size()];
        bitmapUtils = new BitmapUtils(context);
        // The same default icon is shown while an image loads and when loading fails.
        bitmapUtils.configDefaultLoadFailedImage(context.getResources().getDrawable(R.mipmap.default_icon));
        bitmapUtils.configDefaultLoadingImage(context.getResources().getDrawable(R.mipmap.default_icon));
    }

    @Override
    public int getLayout() {
        return R.layout.my_favorite_item;
    }

    @Override
    public void doSomething(int position, View v) {
        if(holder.textViews[0] != null) {
            L.e("restaurant name --->>>" + list.get(position).getName());
            holder.textViews[0].setText(list.get(position).getName());
        }
        if(holder.imageViews[0] != null){
            // The item's image path is appended to a fixed server base URL.
            bitmapUtils.display(holder.imageViews[0], "http://www.restaurant-server.example" + list.get(position).getImage());
        }
        if(holder.textViews[1] != null) {
            L.e("restaurant address --->>>" + list.get(position).getAddress());
            holder.textViews[1].setText(list.get(position).getAddress());
        }

        // In selection mode layouts[0] (the selection area) is shown in place of layouts[1]. The
        // two are never visible together.
        if(selectedMode){
            holder.layouts[0].setVisibility(View.VISIBLE);
            holder.layouts[1].setVisibility(View.GONE);
        }else{
            holder.layouts[0].setVisibility(View.GONE);
            holder.layouts[1].setVisibility(View.VISIBLE);
        }

        if(isSelected[position]){
            holder.imageViews[1].setImageDrawable(context.getResources().getDrawable(R.mipmap.selected));
        }else{
            holder.imageViews[1].setImageDrawable(context.getResources().getDrawable(R.mipmap.unselected));
        }
    }

    @Override
    public void initViewHolder() {
        if(adapterListener != null){
            adapterListener.initImage(new int[]{R.id.restaurantIcon,R.id.selectIcon});
            adapterListener.initTextView(new int[]{R.id.restaurantName,R.id.restaurantAddress});
            adapterListener.initLayout(new int[]{R.id.selectedAreaLayout,R.id.moreAreaLayout});
        }
    }

    public void setSelectedMode(boolean value){
        selectedMode = value;
    }
    public boolean getSelectedMode(){
        return selectedMode;
    }

    /**
     * Toggles the flag, so two calls on the same row restore it. A position outside the array
     * throws ArrayIndexOutOfBoundsException.
     */
    public void setIsSelected(int position){
        isSelected[position] = !isSelected[position];
    }

    /**
     * Returns the live array, so callers can read which rows are marked.
     */
    public boolean[] getIsSelectd(){
        return isSelected;
    }

    public void reset(){
        isSelected = null;
        isSelected = new boolean[list.size()];
    }
}
