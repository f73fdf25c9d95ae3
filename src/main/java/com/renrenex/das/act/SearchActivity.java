/*
 * Runs a search screen that first loads suggested keywords for the current area and search type,
 * then sends keyword searches and lists the matching shops or dishes. Each request goes through
 * HttpTools with an order number: 2 for keywords, 3 for food search, 4 for shop search, 1 for the
 * retry search and 5 for the search log. onSuccess branches on that number. Keyword views get
 * their list index as view id and lead back to search through widgetClick. A list tap stores the
 * chosen item in Constants statics, opens its detail screen and posts a search-log request.
 */
package com.renrenex.das.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renrenex.das.R;
import com.renrenex.das.adapter.ShopListAdapter;
import com.renrenex.das.adapter.SearchFoodAdapter;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.entity.BaseJson;
import com.renrenex.das.entity.SearchInfoJson;
import com.renrenex.das.modal.BaseResult;
import com.renrenex.das.modal.KeyWordsResult;
import com.renrenex.das.modal.SearchMenuResult;
import com.renrenex.das.modal.SearchShopResult;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.LoadingDialog;
import com.renrenex.das.tool.LocationUtil;
import com.renrenex.das.tool.Params;
import com.renrenex.das.utils.PrefUtil;
import com.renrenex.das.view.KeyTextView;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.utils.L;

/**
 * Search screen. The "key" extra picks the search type: 1 searches food, any other value searches
 * shops, and list clicks read the results of that type.
 */
public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private EditText searchEdit;
    private SearchActivity instance;
    /**
     * Set only from an order-1 reply with state 1; initList does nothing while it is null.
     */
    private SearchInfoJson json;
    private LinearLayout contentLayout;
    private LoadingDialog loadingDialog;
    /**
     * Holds the keyword list; widgetClick indexes into it by view id, so it must be loaded before
     * keyword views exist.
     */
    private KeyWordsResult keyWordsResult;
    private SearchMenuResult searchMenuResult;
    private SearchShopResult searchShopResult;
    private LinearLayout keyWordLayout;
    private LinearLayout listLayout;
    private ShopListAdapter restaurantsAdapter;
    private SearchFoodAdapter searchFoodAdapter;
    /**
     * Order number of the search-log request; onSuccess has no branch for 5, so its reply only
     * reaches super.onSuccess.
     */
    private static final int WRITE_LOG = 5;
    /**
     * Search type from the intent. It is sent as searchType, picks order number 3 (food, when 1)
     * or 4 (otherwise) and picks which result list onItemClick reads.
     */
    private int key = 0;
    /**
     * Read from the "key_" extra and sent as shopId with every search; it stays null when the
     * extra is absent.
     */
    private String shopId = null;

    @Override
    public int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        isVisibleHeader(false);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_search_header, null);
        // The header's ids are matched in widgetClick: leftIcon closes the screen and searchIcon
        // starts a search.
        view.findViewById(R.id.leftIcon).setOnClickListener(this);
        view.findViewById(R.id.searchIcon).setOnClickListener(this);
        setHeaderView(view);


        // Without the extra, key stays 0. Searches then go out as shop searches (code 4), and taps
        // read searchShopResult.
        key = getIntent().getIntExtra("key", 0);
        shopId = getIntent().getStringExtra("key_");
        L.e("key ---->>>" + key);
        L.e("shopId ---->>>>"+shopId);

        instance = this;
        searchEdit = (EditText) findViewById(R.id.searchBox);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        mList = (ListView) findViewById(R.id.mListView);
        keyWordLayout = (LinearLayout) findViewById(R.id.keyWordLayout);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search, and unlike the search icon an
                // empty box is not rejected here. Returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                    search(searchEdit.getText().toString());
                return false;
            }
        });


        listLayout = (LinearLayout) findViewById(R.id.listLayout);
        mList.setOnItemClickListener(this);
        // The result list stays hidden until initShopResult or initMenuResult shows it after a
        // successful search reply.
        listLayout.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(instance);

        // The keyword request shows the loading page. Only a parsable result with code 1 calls
        // initKeyWords, which switches back to the content page; anything else shows the error
        // page, whose retry asks for the keywords again while the search box is empty.
        getKeyWords();
    }

    @Override
    public void retryMethod() {
        // With text in the box, the text is sent again as order 1 to a separate search endpoint
        // and the loading page is shown. With an empty box, the keyword load is repeated.
        super.retryMethod();

        RequestParams params = Params.getParams(this);
        if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            params.addBodyParameter("keyWord", searchEdit.getText().toString());
            HttpTools.httpRequest("https://api.food-order.example/api/app/Search/search", "POST", params, SearchActivity.this, 1);
            showLoadingPage();
        } else {
            getKeyWords();
        }
    }

    /**
     * Asks for suggested keywords for the stored area and the current search type; the reply comes
     * back as order 2.
     */
    private void getKeyWords() {
        int areaId = LocationUtil.getInstance().getAreaId(instance);
        RequestParams params = Params.getParams(instance);
        params.addBodyParameter("areaId", "" + areaId);
        params.addBodyParameter("searchType", "" + key);
        HttpTools.httpRequest("https://api.food-order.example/api/app/v1.2/keyWords", "POST", params, instance, 2);
        showLoadingPage();

    }


    /**
     * Used only for order-1 replies: once json is set it shows mList and hides contentLayout.
     */
    private void initList() {
        if (json != null) {
            //show list;
            mList.setVisibility(View.VISIBLE);
            //hide the content layout
            contentLayout.setVisibility(View.GONE);
        }
    }


    /**
     * position indexes into the result list of the current type, so the adapter must have been
     * built from that same list. For example, with key 2 a tap on row 3 reads searchShopResult
     * item 3.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int obj_id;
        String obj_name;
        String obj_name_ch;
        String obj_flag;
        String phoneNumber;
        if (key != 1) {
            // The chosen shop goes into the shared Constants.SELECT_SHOP, which
            // ShopCertificateActivity reads as its shop.
            Constants.SELECT_SHOP = searchShopResult.getResultData().get(position);

            obj_id = Constants.SELECT_SHOP.getShop_id();
            obj_name = Constants.SELECT_SHOP.getShop_name();
            obj_name_ch = Constants.SELECT_SHOP.getShop_name_ch();
            obj_flag = "S";
            phoneNumber = PrefUtil.getStringPref(SearchActivity.this, "phone");
            Intent intent = new Intent(instance, RestaurantActivity.class);


            // The shop id goes to RestaurantActivity as a string under "key".
            intent.putExtra("key", "" + searchShopResult.getResultData().get(position).getShop_id());
            startActivity(intent);
        } else {
            Constants.SELECT_MENU = searchMenuResult.getResultData().get(position);

            obj_id = Constants.SELECT_MENU.getMenu_id();
            obj_name = Constants.SELECT_MENU.getMenu_title();
            obj_name_ch = Constants.SELECT_MENU.getMenu_title_ch();
            obj_flag = "F";
            phoneNumber = PrefUtil.getStringPref(SearchActivity.this, "phone");
            // The dish's own shop is also stored as SELECT_SHOP, so screens opened from the dish
            // see the right shop.
            Constants.SELECT_SHOP = searchMenuResult.getResultData().get(position).getShop();
            Intent intent = new Intent(instance, FoodDetailsActivity.class);
            intent.putExtra("key", 1);

            startActivity(intent);
        }

        // record this event
        RequestParams params2 = new RequestParams();
        params2.addBodyParameter("object_id", String.valueOf(obj_id));
        params2.addBodyParameter("object_name", obj_name);
        params2.addBodyParameter("object_name_ch", obj_name_ch);
        params2.addBodyParameter("object_flag", obj_flag);
        params2.addBodyParameter("user_account", phoneNumber);
        HttpTools.httpRequest("https://api.food-order.example/api/app/v1.2/writeSearchLog/", "POST", params2, SearchActivity.this, WRITE_LOG);

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.leftIcon:
                finish();
                break;
            case R.id.searchIcon:
                //search
                String key = searchEdit.getText().toString();
                // An empty box shows the noMessage toast instead of sending a request.
                if (!TextUtils.isEmpty(key))
                    search(key);
                else
                    UyToast.uyToast(instance, getResources().getString(R.string.noMessage));
                break;
            // keyword views use their index as id
            case 0:
                // Only the first three keyword views have cases; views with ids 3 and up fall to
                // default and do nothing.
                search(keyWordsResult.getResultData().get(0));
                break;
            case 1:
                search(keyWordsResult.getResultData().get(1));
                break;
            case 2:
                search(keyWordsResult.getResultData().get(2));
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
        super.onSuccess(responseInfo, orderNum);
        L.e("search result -->>" + responseInfo.result);
        // Every reply dismisses the search dialog first, whatever its order number.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        // For the retry search, state 1 shows the parsed results and state 3 shows contentLayout
        // with the list hidden. Any other state, or a parse error, shows the error page.
        if (orderNum == 1) {
            try {
                Gson gson = new Gson();
                BaseJson baseJson = gson.fromJson(responseInfo.result, BaseJson.class);
                if (baseJson.getState() == 1) {
                    this.json = gson.fromJson(responseInfo.result, SearchInfoJson.class);
                    showContentPage();
                    initList();
                    return;
                } else if (baseJson.getState() == 3) {
                    showContentPage();
                    mList.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    L.e("search no result");
                    return;
                }
            } catch (Exception e) {
                showErrorPage();
            }
            showErrorPage();
        } else if (orderNum == 2) {
            // For keywords, only result code 1 builds the keyword views; any other code or a parse
            // error shows the error page.
            Gson gson = new Gson();
            try {
                BaseResult baseJson = gson.fromJson(responseInfo.result, BaseResult.class);
                if (baseJson.getResultCode() == 1) {
                    this.keyWordsResult = gson.fromJson(responseInfo.result, KeyWordsResult.class);
                    initKeyWords();
                    return;
                }
            } catch (Exception e) {
            }
            showErrorPage();
        } else if (orderNum == 3) {
            // Food search replies build the menu list only when the result code is 1; otherwise
            // the dismissed dialog is the only visible change.
            Gson gson = new Gson();
            try {
                searchMenuResult = gson.fromJson(responseInfo.result, SearchMenuResult.class);
                if (searchMenuResult.getResultCode() == 1) {
                    initMenuResult();
                }
            } catch (Exception e) {
            }
        } else if (orderNum == 4) {
            // Shop search replies work the same way as food replies, but fill searchShopResult and
            // the shop list.
            Gson gson = new Gson();
            try {
                searchShopResult = gson.fromJson(responseInfo.result, SearchShopResult.class);
                if (searchShopResult.getResultCode() == 1) {
                    initShopResult();
                }
            } catch (Exception e) {
            }
        }
    }


    /* search keyword method*/
    private void search(String key) {
        L.e("key -->>>" + key);
        // Writing the keyword into the box shows tapped keywords as the query. It also makes
        // retryMethod take its search branch.
        searchEdit.setText(key);
        int areaId = LocationUtil.getInstance().getAreaId(instance);
        RequestParams params = Params.getParams(instance);
        params.addBodyParameter("areaId", "" + areaId);
        params.addBodyParameter("keyWord", key);
        params.addBodyParameter("searchType", "" + this.key);
        params.addBodyParameter("shopId", shopId);
        // The order number follows the type, so the reply fills the list that onItemClick will
        // read: key 1 gives 3 (menus), and key 0 or 2 gives 4 (shops).
        HttpTools.httpRequest("https://api.food-order.example/api/app/v1.2/searchShop", "POST", params, instance, this.key == 1 ? 3 : 4);
        // A dialog rather than the loading page, so the keyword page stays underneath until the
        // reply arrives.
        if (loadingDialog != null)
            loadingDialog.show();

    }


    /**
     * Each keyword becomes a KeyTextView whose id is its index, and clicks go through this
     * activity's listener to widgetClick. Views are appended to keyWordLayout without removing
     * earlier ones.
     */
    private void initKeyWords() {
        showContentPage();
        if (keyWordsResult != null) {
            for (int i = 0; i < keyWordsResult.getResultData().size(); i++) {
                TextView textView = keyText(keyWordsResult.getResultData().get(i));
                textView.setId(i);
                textView.setOnClickListener(instance);
                keyWordLayout.addView(textView);
            }
        }


    }

    /**
     * Shows the list and hides the whole container around the keywords. An empty result toasts
     * base_no_content but still sets an adapter, which replaces any earlier rows.
     */
    private void initShopResult() {
        listLayout.setVisibility(View.VISIBLE);
        keyWordLayout.getParent();
        ((LinearLayout) keyWordLayout.getParent()).setVisibility(View.GONE);
        if (searchShopResult != null) {
            if (searchShopResult.getResultData().isEmpty()) UyToast.uyToast(instance, getString(R.string.base_no_content));
            restaurantsAdapter = new ShopListAdapter(instance, searchShopResult.getResultData());
            mList.setAdapter(restaurantsAdapter);
        }
    }

    /**
     * Same steps as initShopResult, but for dishes with SearchFoodAdapter.
     */
    private void initMenuResult() {
        listLayout.setVisibility(View.VISIBLE);
        ((LinearLayout) keyWordLayout.getParent()).setVisibility(View.GONE);
        if (searchMenuResult != null) {
            if (searchMenuResult.getResultData().isEmpty()) UyToast.uyToast(instance, getString(R.string.base_no_content));
            searchFoodAdapter = new SearchFoodAdapter(instance, searchMenuResult.getResultData(), true);
            mList.setAdapter(searchFoodAdapter);
        }
    }

    @Override
    public void onFailure(int orderNum) {
        super.onFailure(orderNum);
        // Only a failed keyword load shows the error page; failed searches leave the current page
        // as it is.
        if (orderNum == 2)
            showErrorPage();
    }

    private TextView keyText(String str) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Margins and padding are in raw pixels: 20 left and right, 5 top and bottom.
        layoutParams.setMargins(20, 5, 20, 5);
        KeyTextView textView = new KeyTextView(instance);
        textView.setLayoutParams(layoutParams);
        textView.setPadding(20, 5, 20, 5);
        textView.setText(str);
        return textView;
    }


}
