/*
 * Binds ShopInfo entries to restaurant rows. Each row shows the shop name, its delivery time, a
 * line joining the minimum price and the delivery time, and a thumbnail loaded through
 * BitmapUtils. A distance to the shop is added only when the shared Constants.location is set with
 * non-zero coordinates and the shop's own coordinates are not "0". LocationUtil.getDistance
 * computes that distance.
 */
package com.renrenex.das.adapter;

import android.content.Context;
import android.view.View;

import com.renrenex.das.R;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.modal.ShopInfo;
import com.renrenex.das.tool.LocationUtil;
import com.lidroid.xutils.BitmapUtils;
import com.nordavex.base.module.ModuleAdapter;

import java.util.List;

/**
 * 餐厅列表适配器
 */

public class RestaurantsAdapter_ extends ModuleAdapter<ShopInfo> {
    private BitmapUtils bitmapUtils;

    public RestaurantsAdapter_(Context context, List<ShopInfo> datas) {
        super(context, datas);
        bitmapUtils = new BitmapUtils(context);
        // The same default icon is shown while a thumbnail loads and when it fails to load.
        bitmapUtils.configDefaultLoadFailedImage(context.getResources().getDrawable(R.mipmap.default_icon));
        bitmapUtils.configDefaultLoadingImage(context.getResources().getDrawable(R.mipmap.default_icon));

    }

    @Override
    public int getLayout() {
        return R.layout.restaurants_item;
    }

    @Override
    public void doSomething(int position, View convertView) {
        holder.textViews[0].setText(getList().get(position).getShop_name());
        holder.textViews[2].setText(String.format(getContext().getString(R.string.arriveTime_), getList().get(position).getShop_delivery_time()));
        // The view at index 3, the detailInfo id, is always hidden on these rows.
        holder.textViews[3].setVisibility(View.GONE);
        // The price is turned into a String before it fills the minimum resource, and the two
        // formatted parts are joined by " | ".
        holder.textViews[4].setText((String.format(getContext().getString(R.string.minimum), getList().get(position).getShop_dispatch_price() + "")) + " | " + String.format(getContext().getString(R.string.arriveTime_), getList().get(position).getShop_delivery_time()));
        bitmapUtils.display(holder.imageViews[0], "https://img-cdn.example/" + getList().get(position).getShop_pic_small());
        //计算当前餐厅的距离
        holder.textViews[5].setText("");
        // The distance was cleared just above, so a recycled row never keeps an earlier shop's
        // distance when this shop gets none.
        if (Constants.location != null
                && Constants.location.getLongitude() != 0
                && Constants.location.getLatitude() != 0) {
            // Returning here leaves textViews[5] empty.
            if (getList().get(position).getShop_position_lat().equalsIgnoreCase("0") || getList().get(position).getShop_position_lng().equalsIgnoreCase("0"))
                return;
            // The shop's coordinates are stored as Strings and parsed with Double.valueOf, which
            // throws if they are not numeric.
            double distance = LocationUtil.getDistance(Constants.location.getLatitude(),
                    Constants.location.getLongitude(),
                    Double.valueOf(getList().get(position).getShop_position_lat()),
                    Double.valueOf(getList().get(position).getShop_position_lng()));
            // Shown with two decimals and no unit, so 3.14159 shows as 3.14.
            holder.textViews[5].setText(String.format("%.2f", distance));
        }
    }

    @Override
    public void initViewHolder() {
        if (adapterListener != null) {
            adapterListener.initTextView(new int[]{R.id.restaurantName, R.id.restaurantAddress, R.id.restaurantPhone, R.id.detailInfo, R.id.minimumText, R.id.distanceTxt});
            adapterListener.initImage(new int[]{R.id.restaurantIcon});
        }
    }

}
