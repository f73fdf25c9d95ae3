/*
 * Lists the restaurants for one home navigation entry, chosen by the intent "key", which also
 * gives the title and a pageID of 3 minus the key. initWidget requests the full list as code 1,
 * and its reply builds the category side list, with a local "all" entry, and the restaurant list.
 * Choosing a category sends a code-2 request whose reply replaces the main list. dinnerSelected
 * records which reply backs the list, so a tap opens RestaurantActivity with the right shop id.
 * The menu bar's dinner item shows or hides the category list.
 */
package com.renrenex.das.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renrenex.das.R;
import com.renrenex.das.adapter.RestaurantsAdapter;
import com.renrenex.das.adapter.RestaurantCategoryAdapter;
import com.renrenex.das.entity.CategoryInfo;
import com.renrenex.das.entity.RestaurantsInfo;
import com.renrenex.das.entity.RestaurantsInfo_;
import com.renrenex.das.entity.RestaurantsJson;
import com.renrenex.das.entity.CategoryRestaurantsJson;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.LoadingDialog;
import com.renrenex.das.tool.Params;
import com.renrenex.das.utils.PrefUtil;
import com.renrenex.das.view.RestaurantMenu;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.module.ModuleAdapter;
import com.nordavex.base.utils.L;

import java.util.ArrayList;

public class RestaurantsActivity extends BaseActivity implements AdapterView.OnItemClickListener,RestaurantMenu.MenuListener{

    /**
     * Read from the intent in getContentView and used in initWidget as the title index and to
     * derive pageID.
     */
    private int pageIndex=-1; // 页码
    private String []titles;

    private ListView rightListView;
    private ModuleAdapter rightAdapter;

    private RestaurantCategoryAdapter categoryAdapter;

    private RestaurantsJson restaurantsJson;
    private CategoryRestaurantsJson categoryRestaurantsJson;

    private LoadingDialog loadingDialog;

    private RestaurantMenu restaurantMenuLayout;

    RequestParams params;

    @Override
    public int getContentView() {
        pageIndex=getIntent().getIntExtra("key",-1);

        return R.layout.list_layout;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {

        titles=getResources().getStringArray(R.array.homeNavigation);
        // The title is titles[pageIndex]; no right icon is passed.
        initTop(titles[pageIndex],getResources().getDrawable(R.drawable.more),null);

        mList=(ListView)findViewById(R.id.mListView);
        mList.setOnItemClickListener(this);

        restaurantMenuLayout=(RestaurantMenu)findViewById(R.id.restaurantMenuLayout);


        rightListView=(ListView)findViewById(R.id.rightListView); // 右侧菜单
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // categoryAdapter exists only after a successful code-1 reply, so category taps
                // before that do nothing.
                if (categoryAdapter != null) {
                    categoryAdapter.setSelectedPosition(position);
                    categoryAdapter.notifyDataSetChanged();
                    L.e("name -->>" + restaurantsJson.getResult().getCategory().get(position).getName() + ",id -->>" + restaurantsJson.getResult().getCategory().get(position).getID());
                    // Each category request gets its own params (page and area as in initWidget),
                    // so the shared params of the full list never carry a categoryID.
                    RequestParams params= Params.getParams(RestaurantsActivity.this);
                    params.addBodyParameter("pageID", "" + (3 - pageIndex));
                    if(PrefUtil.getBooleanPref(RestaurantsActivity.this,"isLocated"))
                        params.addBodyParameter("areaID",PrefUtil.getStringPref(RestaurantsActivity.this,"areaID"));
                    params.addBodyParameter("categoryID",restaurantsJson.getResult().getCategory().get(position).getID());
                    // The synthetic category "0", labelled "all", is added locally. Choosing it
                    // restores the full list without a request. dinnerSelected tells onItemClick
                    // which response to read: it is set when a category list is shown.
                    if (restaurantsJson.getResult().getCategory().get(position).getID().equalsIgnoreCase("0")) {
                        mList.setAdapter(adapter);
                        dinnerSelected = false;
                    }else{
                        HttpTools.httpRequest("https://api.foodapp.example/api/app/Restaurants/getRestaurantsByCategory","POST",params,RestaurantsActivity.this,2);
                        // The dialog stays up until onSuccess for code 2 or onFailure dismisses
                        // it.
                        if(loadingDialog!=null)loadingDialog.show();
                    }

                }
            }
        });

        // The loading page stays until the code-1 reply or a failure replaces it.
        showLoadingPage();

        loadingDialog=new LoadingDialog(this);
        params= Params.getParams(this);
        // pageID is 3 - pageIndex, so key 0 sends 3 and key 2 sends 1.
        params.addBodyParameter("pageID", "" + (3 - pageIndex));

        if(PrefUtil.getBooleanPref(this,"isLocated"))
        {
            params.addBodyParameter("areaID",PrefUtil.getStringPref(this,"areaID"));
        }

        // Code 1 marks the reply as the full list in onSuccess.
        HttpTools.httpRequest("https://api.foodapp.example/api/app/Restaurants/getRestaurants","POST",params,this,1);
        initView();
    }


    private void initView(){

    }

    @Override
    public void retryMethod() {
        super.retryMethod();
        showLoadingPage();
        // A retry resends the shared params, with the same pageID and areaID, as a code-1 request.
        HttpTools.httpRequest("https://api.foodapp.example/api/app/Restaurants/getRestaurants","POST",params,this,1);
    }

    @Override
    public void itemClick(View view) {
        super.itemClick(view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes into whichever reply backs the current list, as chosen by
        // dinnerSelected; the id is passed under "key".
        Intent intent=new Intent(this,RestaurantActivity.class);
        if(dinnerSelected)
            intent.putExtra("key", categoryRestaurantsJson.getResult().getRestaurants().get(position).getID());
        else
            intent.putExtra("key",restaurantsJson.getResult().getRestaurants().get(position).getID());
        startActivity(intent);
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void itemChange(int id, boolean state) {
        switch (id)
        {
            // Only the dinner item can show the category list; discount and speed always hide it.
            case R.id.dinner:
                testMethod(state);
                if(state){
                    rightListView.setVisibility(View.VISIBLE);
                }else
                {
                    rightListView.setVisibility(View.GONE);
                }
                break;
            case R.id.discount:
                testMethod(state);
                rightListView.setVisibility(View.GONE);
                break;
            case R.id.speed:
                testMethod(state);
                rightListView.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * True while the main list shows a category reply, and false for the full list.
     */
    private boolean dinnerSelected=false;
    private void testMethod(boolean state)
    {
    }
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
        super.onSuccess(responseInfo, orderNum);
        L.e("restaurants info -->>"+responseInfo.result);
        if(orderNum==1)
        {
            try {
                Gson gson=new Gson();
                RestaurantsJson json=gson.fromJson(responseInfo.result,RestaurantsJson.class);
                if(json.getState()==1)
                {
                    restaurantsJson=json;

                    //id=0,name="全部";
                    CategoryInfo categoryInfo=new CategoryInfo();
                    categoryInfo.setName(getString(R.string.all));
                    categoryInfo.setID("0");

                    // Placing "all" at index 0 makes position 0 in the side list restore the full
                    // list.
                    restaurantsJson.getResult().getCategory().add(0,categoryInfo);
                    categoryAdapter=new RestaurantCategoryAdapter(this,restaurantsJson.getResult().getCategory());
                    rightListView.setAdapter(categoryAdapter);
                    // The inherited adapter field keeps this full-list adapter so that choosing
                    // "all" can reattach it without a request; it is given a copy of the
                    // restaurant list.
                    adapter = new RestaurantsAdapter(this, new ArrayList<RestaurantsInfo>(restaurantsJson.getResult().getRestaurants()));
                    mList.setAdapter(adapter);
                    dinnerSelected=false;
                }
                // The content page is shown even when the state is not 1; the list, the menu and
                // the reply they were built from then stay as they were.
                showContentPage();
            }catch (Exception e)
            {
                showErrorPage();
            }
        }else if(orderNum==2)
        {
            if(loadingDialog!=null)loadingDialog.dismiss();

            try{
                Gson gson=new Gson();
                CategoryRestaurantsJson json=gson.fromJson(responseInfo.result,CategoryRestaurantsJson.class);
                if(json.getState()==1)
                {
                    categoryRestaurantsJson=json;
                    // A new adapter is made for each category, so the saved full-list adapter
                    // stays unchanged.
                    mList.setAdapter(new RestaurantsAdapter(this, new ArrayList<RestaurantsInfo>(categoryRestaurantsJson.getResult().getRestaurants())));
                    dinnerSelected=true;

                }
                showContentPage();
            }catch (Exception e)
            {
                showErrorPage();
            }
        }
    }

    @Override
    public void onFailure(int orderNum) {
        super.onFailure(orderNum);
        if(loadingDialog!=null)loadingDialog.dismiss();
        // Any failure, a category request included, shows the error page, and a retry from there
        // reissues only the full-list request.
        showErrorPage();
    }
}
