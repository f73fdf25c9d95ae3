/*
 * Builds the home screen as a short list of sections from one HomeResult: an advert banner, a
 * navigation bar, and the shop list, with a two-shop recommendation panel before the list when
 * recommendations exist. Each section is inflated fresh in getView and handed to its own view
 * class. Tapping a shop or a recommended icon stores that shop in Constants.SELECT_SHOP, parses
 * its rebate, add-price and coordinates into GlobalInfo, and starts RestaurantActivity_ with the
 * shop id as the "key" extra. setShopList appends shops that arrive later.
 */
package com.renrenex.das.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenex.das.GlobalInfo;
import com.renrenex.das.R;
import com.renrenex.das.act.RestaurantActivity_;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.fragment.HomeFragment;
import com.renrenex.das.modal.HomeResult;
import com.renrenex.das.modal.ShopInfo;
import com.renrenex.das.view.AdvertLayout;
import com.renrenex.das.view.HomeNavigation;
import com.renrenex.das.view.ListViewForScrollView;
import com.squareup.picasso.Picasso;
import com.nordavex.base.utils.L;

import java.util.List;

public class HomeAdapter extends BaseAdapter {
    /**
     * The Activity is taken from the fragment when the adapter is constructed and is used for
     * inflation, Picasso and starting activities, so the fragment must already be attached.
     */
    private Activity context;
    private HomeFragment homeFragment;
    /**
     * Shared data for all sections; setShopList appends to its shop list rather than replacing it.
     */
    private HomeResult homeResult;

    public HomeAdapter(HomeFragment homeFragment, HomeResult homeResult) {
        this.homeFragment = homeFragment;
        this.context = homeFragment.getActivity();
        this.homeResult = homeResult;
    }

    /**
     * Passed to HomeNavigation when the navigation row is built. It stays -1 unless the second
     * constructor or the setter gives another value, and setting it does not refresh the list by
     * itself.
     */
    private int selectIndex = -1;

    public HomeAdapter(HomeFragment homeFragment, HomeResult homeResult, int selectIndex) {
        this(homeFragment, homeResult);
        this.selectIndex = selectIndex;
    }


    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * Appends to the existing shop list; for example, 10 shops shown plus 10 new gives 20. The
     * inner list adapter is notified first, then this adapter, whose getView builds the sections
     * again.
     */
    public void setShopList(List<ShopInfo> shopList) {
        this.homeResult.getResultData().getShopList().addAll(shopList);
        if (shopListAdapter != null)
            shopListAdapter.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // With any recommendation there are four sections (the shop list at 3), otherwise three.
        if (homeResult.getResultData().getRecommend() != null && homeResult.getResultData().getRecommend().size() > 0) {
            return 4;
        }


        return 3;
    }

    /**
     * Sections are built from homeResult by position, so no item object or id is offered.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are not reused as sections. Each matched position inflates a new layout,
        // and only a position no branch handles returns convertView as it came.
        View view = convertView;
        if (position == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.advert_layout, null);
            // The AdvertLayout is built over the inflated view with the advert data, and the
            // adapter keeps no reference to it.
            AdvertLayout advertLayout = new AdvertLayout(context, view, homeResult.getResultData().getAdvert());
        } else if (position == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.home_navigation, null);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            HomeNavigation homeNavigation = new HomeNavigation(homeFragment, view, selectIndex);
        }
        // A null recommend list takes the shop-list branch here, as in getCount.
        if (homeResult.getResultData().getRecommend() == null || homeResult.getResultData().getRecommend().size() <= 0) {
            // Without recommendations, the shop list is section 2, the last of three.
            if (position == 2) {
                view = LayoutInflater.from(context).inflate(R.layout.home_restaurants_list, null);

                ListViewForScrollView listViewForScrollView = (ListViewForScrollView) view.findViewById(R.id.rightListView);
                // The inner adapter is kept in shopListAdapter so setShopList can notify it when more
                // shops arrive.
                shopListAdapter = new ShopListAdapter(context, homeResult.getResultData().getShopList());
                if (listViewForScrollView == null)
                    L.e("rightList is null");
                listViewForScrollView.setAdapter(shopListAdapter);
                // The inner list position indexes the shop list directly, so item 0 opens the
                // first shop in homeResult.
                listViewForScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        L.e("id  --->>>" + homeResult.getResultData().getShopList().get(position).getShop_id());
                        // SELECT_SHOP is set before the parses below because they read from it.
                        // Each parse throws NumberFormatException for a string that is not a
                        // number, and the activity is then not started.
                        Constants.SELECT_SHOP = homeResult.getResultData().getShopList().get(position);
                        GlobalInfo.shop_rebate = Float.parseFloat(Constants.SELECT_SHOP.getShop_rebate());
                        GlobalInfo.shop_addprice = Float.parseFloat(Constants.SELECT_SHOP.getShop_addprice());
                        GlobalInfo.curShopLat = Double.parseDouble(Constants.SELECT_SHOP.getShop_position_lat());
                        GlobalInfo.curShopLng = Double.parseDouble(Constants.SELECT_SHOP.getShop_position_lng());
                        Intent intent = new Intent(context, RestaurantActivity_.class);
                        // The shop id is passed as text; for example, id 7 becomes "7".
                        intent.putExtra("key", "" + homeResult.getResultData().getShopList().get(position).getShop_id());
                        context.startActivity(intent);
                    }
                });
            }
        } else {
            // With recommendations, section 2 is the recommendation panel and the shop list moves
            // to section 3, matching the count of 4.
            if (position == 2) {
                view = LayoutInflater.from(context).inflate(R.layout.restaurant_advert, null);
                TextView titleTxt01 = (TextView) view.findViewById(R.id.titleTxt01);
                TextView titleTxt02 = (TextView) view.findViewById(R.id.titleTxt02);
                ImageView icon01 = (ImageView) view.findViewById(R.id.icon01);
                ImageView icon02 = (ImageView) view.findViewById(R.id.icon02);
                L.e("size --->>>" + homeResult.getResultData().getRecommend().size());
                L.e("info --->>>" + homeResult.getResultData().getRecommend());
                // Names, pictures and taps are bound only when exactly two recommendations exist;
                // with one or three, the inflated panel keeps its layout defaults.
                if (homeResult.getResultData().getRecommend().size() == 2) {
                    titleTxt01.setText(homeResult.getResultData().getRecommend().get(0).getShop_name());
                    titleTxt02.setText(homeResult.getResultData().getRecommend().get(1).getShop_name());
                    // Each icon is loaded from a fixed image host base plus the shop's small
                    // picture path, resized to 200 by 200.
                    Picasso.with(context).load("https://cdn.foodshop.example/" + homeResult.getResultData().getRecommend().get(0).getShop_pic_small()).resize(200, 200).into(icon01);
                    Picasso.with(context).load("https://cdn.foodshop.example/" + homeResult.getResultData().getRecommend().get(1).getShop_pic_small()).resize(200, 200).into(icon02);
                    // Icon 1 opens recommendation 0 and icon 2 opens recommendation 1, setting the
                    // same global shop state as a shop-list tap.
                    icon01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Constants.SELECT_SHOP = homeResult.getResultData().getRecommend().get(0);
                            GlobalInfo.shop_rebate = Float.parseFloat(Constants.SELECT_SHOP.getShop_rebate());
                            GlobalInfo.curShopLat = Double.parseDouble(Constants.SELECT_SHOP.getShop_position_lat());
                            GlobalInfo.curShopLng = Double.parseDouble(Constants.SELECT_SHOP.getShop_position_lng());
                            GlobalInfo.shop_addprice = Float.parseFloat(Constants.SELECT_SHOP.getShop_addprice());
                            Intent intent = new Intent(context, RestaurantActivity_.class);
                            intent.putExtra("key", "" + homeResult.getResultData().getRecommend().get(0).getShop_id());
                            context.startActivity(intent);
                        }
                    });
                    icon02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Constants.SELECT_SHOP = homeResult.getResultData().getRecommend().get(1);
                            GlobalInfo.shop_rebate = Float.parseFloat(Constants.SELECT_SHOP.getShop_rebate());
                            GlobalInfo.curShopLat = Double.parseDouble(Constants.SELECT_SHOP.getShop_position_lat());
                            GlobalInfo.curShopLng = Double.parseDouble(Constants.SELECT_SHOP.getShop_position_lng());
                            GlobalInfo.shop_addprice = Float.parseFloat(Constants.SELECT_SHOP.getShop_addprice());
                            Intent intent = new Intent(context, RestaurantActivity_.class);
                            intent.putExtra("key", "" + homeResult.getResultData().getRecommend().get(1).getShop_id());
                            context.startActivity(intent);
                        }
                    });
                }
            } else if (position == 3) {
                // The same list section as position 2 in the other branch. The new ShopListAdapter
                // replaces the stored one, so setShopList notifies the one on screen.
                view = LayoutInflater.from(context).inflate(R.layout.home_restaurants_list, null);

                ListViewForScrollView listViewForScrollView = (ListViewForScrollView) view.findViewById(R.id.rightListView);
                shopListAdapter = new ShopListAdapter(context, homeResult.getResultData().getShopList());
                if (listViewForScrollView == null)
                    L.e("rightList is null");
                listViewForScrollView.setAdapter(shopListAdapter);
                listViewForScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        L.e("id  --->>>" + homeResult.getResultData().getShopList().get(position).getShop_id());
                        Constants.SELECT_SHOP = homeResult.getResultData().getShopList().get(position);
                        GlobalInfo.shop_rebate = Float.parseFloat(Constants.SELECT_SHOP.getShop_rebate());
                        GlobalInfo.shop_addprice = Float.parseFloat(Constants.SELECT_SHOP.getShop_addprice());
                        GlobalInfo.curShopLat = Double.parseDouble(Constants.SELECT_SHOP.getShop_position_lat());
                        GlobalInfo.curShopLng = Double.parseDouble(Constants.SELECT_SHOP.getShop_position_lng());
                        Intent intent = new Intent(context, RestaurantActivity_.class);
                        intent.putExtra("key", "" + homeResult.getResultData().getShopList().get(position).getShop_id());
                        context.startActivity(intent);
                    }
                });
            }
        }
        return view;
    }

    /**
     * Adapter of the shop list section built most recently. It is null until that section is first
     * shown, which setShopList checks.
     */
    private ShopListAdapter shopListAdapter;
}
