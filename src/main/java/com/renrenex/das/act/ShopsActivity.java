/*
 * Lists the shops already held in the shared Constants.TEMP_SHOPS, with no network load and no
 * paging. The title comes from the "key_" extra. Tapping a row stores that shop in
 * Constants.SELECT_SHOP and opens RestaurantActivity_ with the shop's id.
 */
package com.renrenex.das.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renrenex.das.adapter.ShopListAdapter;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.modal.ShopInfo;

import java.util.List;

public class ShopsActivity extends ListAct {


    private String title;
    private ShopsActivity instance;
    private List<ShopInfo> shops;
    private ShopListAdapter adapter__;

    @Override
    public String getTitleText() {
        return title;
    }

    @Override
    public void initResult() {

    }

    @Override
    public void loadMore() {

    }

    @Override
    public boolean canLoadMore() {
        return false;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("key_");
        super.initWidget(savedInstanceState);
        instance = this;
        shops = Constants.TEMP_SHOPS;
        // The adapter is built on the same list that onItemClick indexes by the clicked position.
        adapter__ = new ShopListAdapter(this, shops);
        mListView.setAdapter(adapter__);


    }

    @Override
    public void retryMethod() {
        super.retryMethod();
        // There is nothing to reload, so a retry only ends the pull-to-refresh animation.
        mPtrFrame.refreshComplete();

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Constants.SELECT_SHOP = shops.get(i);
        Intent intent = new Intent(this, RestaurantActivity_.class);
        // The shop id is passed as a string under "key", alongside the full shop object left in
        // Constants.SELECT_SHOP.
        intent.putExtra("key", shops.get(i).getShop_id() + "");
        startActivity(intent);
    }
}
