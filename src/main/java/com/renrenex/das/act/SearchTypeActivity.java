/*
 * Lets the user pick a food or restaurant search and opens SearchActivity with key 1 or 2;
 * SearchActivity treats 1 as a food search and any other value as a shop search.
 */
package com.renrenex.das.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renrenex.das.R;
import com.renrenex.das.module.BaseActivity;
import com.nordavex.base.utils.L;

public class SearchTypeActivity extends BaseActivity {

    private SearchTypeActivity instance;
    private Button foodBtn;
    private Button restaurantBtn;

    @Override
    public int getContentView() {
        return R.layout.activity_search_type;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        initTop(getResources().getString(R.string.searchType), "", getResources().getDrawable(R.drawable.more));
        instance = this;
        foodBtn = (Button) findViewById(R.id.foodBtn);
        restaurantBtn = (Button) findViewById(R.id.restaurantBtn);

        foodBtn.setOnClickListener(this);
        restaurantBtn.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Every click starts SearchActivity. An id that no case matches sends no extra, so
        // SearchActivity reads key 0 and searches shops.
        Intent intent = new Intent(instance, SearchActivity.class);
        switch (v.getId()) {
            case R.id.foodBtn:
                L.e("food btn");
                // 1 makes SearchActivity search menus (order 3) and read menu results on tap.
                intent.putExtra("key", 1);
                break;
            case R.id.restaurantBtn:
                L.e("restaurant btn");
                // 2 is any value other than 1 to SearchActivity, so it searches shops.
                intent.putExtra("key", 2);
                break;
            default:
                break;
        }
        startActivity(intent);
    }
}
