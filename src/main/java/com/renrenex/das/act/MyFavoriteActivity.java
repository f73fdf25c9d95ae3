/*
 * Lists the shops the logged-in user has saved and lets them open one or delete several at once.
 * retryMethod posts the stored userID as request 1 only when isLogin is set. onSuccess turns state
 * 1 into the list, state 3 into the empty page and anything else into the error page. The header's
 * right icon toggles the adapter's selection mode, and in that mode row taps flip flags that show
 * or hide the delete bar. A delete-bar click opens a ConfirmDialog, and confirmYes posts the
 * flagged IDs as request 2, which reloads the list on success; outside selection mode a row tap
 * opens RestaurantActivity for that shop.
 */
package com.renrenex.das.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renrenex.das.R;
import com.renrenex.das.adapter.MyFavoriteAdapter;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.entity.BaseJson;
import com.renrenex.das.entity.FavoriteInfoJson;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.ConfirmDialog;
import com.renrenex.das.tool.DialogConfirmListener;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.LoadingDialog;
import com.renrenex.das.tool.Params;
import com.renrenex.das.utils.PrefUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.utils.L;

public class MyFavoriteActivity extends BaseActivity implements AdapterView.OnItemClickListener, DialogConfirmListener {

    private ListView mList;
    private LinearLayout deleteLayout;
    private MyFavoriteAdapter adapter;
    /**
     * Holds the last parsed list; onItemClick indexes it directly, so it must match the adapter
     * initList built from it.
     */
    private FavoriteInfoJson infoJson;
    private LoadingDialog loadingDialog;
    // 删除确认对话框
    private ConfirmDialog confirmDialog;

    @Override
    public int getContentView() {
        return R.layout.activity_my_favorite;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        initTop(getResources().getString(R.string.myFavorite), getResources().getDrawable(R.drawable.more), getResources().getDrawable(R.mipmap.bin_dark));
        mList = (ListView) findViewById(R.id.mListView);
        deleteLayout = (LinearLayout) findViewById(R.id.deleteLayout);
        mList.setOnItemClickListener(this);
        deleteLayout.setOnClickListener(this);
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setDialogConfirmListener(this);
        loadingDialog = new LoadingDialog(this);
        retryMethod();
    }

    @Override
    public void retryMethod() {
        super.retryMethod();
        // When isLogin is false no request is sent and no page change happens.
        if (isLogin) {
            RequestParams params = Params.getParams(this);
            params.addBodyParameter("userID", PrefUtil.getStringPref(this, "userID"));
            HttpTools.httpRequest("https://android.menu-app.example/api/app/ShopSaved/getSaved", "POST", params, this, 1);
            showLoadingPage();
        }
    }

    private void initList() {
        adapter = new MyFavoriteAdapter(this, infoJson.getResult());
        mList.setAdapter(adapter);
        // The new adapter has no row marked, so the delete bar is hidden.
        deleteLayout.setVisibility(View.GONE);

        // The new adapter's mode picks the icon: bin_light marks selection mode and bin_dark the
        // normal list.
        if (adapter.getSelectedMode()) {
            getHeaderLayout().setRightIconSrc(getResources().getDrawable(R.mipmap.bin_light));
        } else {
            getHeaderLayout().setRightIconSrc(getResources().getDrawable(R.mipmap.bin_dark));
        }

        getHeaderLayout().getRightIcon().setVisibility(View.VISIBLE);
    }

    /**
     * Hides the right icon so selection mode cannot be entered from the empty page; the adapter is
     * left as it was, which is null on first load.
     */
    private void initNoContent() {
        showNOContentPage();
        getHeaderLayout().getRightIcon().setVisibility(View.INVISIBLE);
    }

    @Override
    public void itemClick(View view) {
        super.itemClick(view);
        switch (view.getId()) {
            case R.id.leftIcon:
                finish();
                break;

            case R.id.rightIcon:
                // Nothing to select before a list has loaded.
                if (adapter == null) break;
                // Leaving selection mode calls reset before the mode flips and hides the delete
                // bar, so no stale flags carry over into the next selection.
                if (adapter.getSelectedMode()) {
                    adapter.reset();
                    deleteLayout.setVisibility(View.GONE);
                }
                adapter.setSelectedMode(!adapter.getSelectedMode());
                adapter.notifyDataSetChanged();
                if (adapter.getSelectedMode()) {
                    getHeaderLayout().setRightIconSrc(getResources().getDrawable(R.mipmap.bin_light));
                } else {
                    getHeaderLayout().setRightIconSrc(getResources().getDrawable(R.mipmap.bin_dark));
                }
                break;
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
        super.onSuccess(responseInfo, orderNum);
        L.e("result -->>" + responseInfo.result);


        if (orderNum == 1) {
            try {
                Gson gson = new Gson();
                // The body is parsed twice: first as BaseJson to read the state, then as
                // FavoriteInfoJson for the list, and the second parse runs only when the state is
                // 1.
                BaseJson baseJson = gson.fromJson(responseInfo.result, BaseJson.class);
                if (baseJson.getState() == 1) {
                    infoJson = gson.fromJson(responseInfo.result, FavoriteInfoJson.class);
                    showContentPage();
                    initList();
                    return;
                } else if (baseJson.getState() == 3) {
                    initNoContent();
                    return;
                }
            } catch (Exception e) {

            }
            showErrorPage();
        }
        if (orderNum == 2) {
            // Only the delete request shows the loading dialog, so only its reply (or its failure)
            // dismisses it.
            loadingDialog.dismiss();
            try {
                Gson gson = new Gson();
                BaseJson baseJson = gson.fromJson(responseInfo.result, BaseJson.class);
                if (baseJson.getState() == 1) {
                    UyToast.uyToast(this, getString(R.string.operationSuccess));
                    retryMethod();
                    return;
                }
            } catch (Exception e) {

            }
            UyToast.uyToast(this, getString(R.string.operationFailed));
        }
    }

    @Override
    public void onFailure(int orderNum) {
        super.onFailure(orderNum);
        // A failed load shows the error page; a failed delete closes its loading dialog.
        if (orderNum == 1) {
            showErrorPage();
        }
        if (orderNum == 2) {
            loadingDialog.dismiss();
            UyToast.uyToast(this, getString(R.string.operationFailed));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows exist only after initList has set the adapter, so the adapter is non-null here.
        if (adapter.getSelectedMode()) {
            boolean hasSelected = false;
            // After the adapter records the tap, the loop looks for any true flag; flags
            // {false,true} show the delete bar, and all false hide it.
            adapter.setIsSelected(position);
            adapter.notifyDataSetChanged();
            boolean[] booleans = adapter.getIsSelectd();
            for (int i = 0; i < booleans.length; i++) {
                if (booleans[i]) {
                    hasSelected = true;
                    break;
                }
            }
            if (hasSelected) {
                deleteLayout.setVisibility(View.VISIBLE);
            } else {
                deleteLayout.setVisibility(View.GONE);
            }
        } else {
            // Stores the shop in the global Constants.SELECT_SHOP and passes its shop id as key
            // before starting RestaurantActivity.
            Constants.SELECT_SHOP = infoJson.getResult().get(position).getShop();
            Intent intent = new Intent(this, RestaurantActivity.class);
            intent.putExtra("key", infoJson.getResult().get(position).getShopID());
            startActivity(intent);
        }

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.deleteLayout:
                if (confirmDialog != null) {
                    confirmDialog.setTitleText(getString(R.string.really_confirm));
                    confirmDialog.show();
                }
                break;
        }
    }

    @Override
    public void confirmYes() {
        RequestParams params = new RequestParams();
        if (adapter != null && adapter.getSelectedMode()) {
            for (int i = 0; i < adapter.getIsSelectd().length; i++) {
                if (adapter.getIsSelectd()[i]) {
                    params.addBodyParameter("ID[]", adapter.getList().get(i).getID());
                    L.e("deleteId -->>" + adapter.getList().get(i).getID());
                }
            }
            HttpTools.httpRequest("https://android.menu-app.example/api/app/ShopSaved/deleteSaved", "POST", params, this, 2);
            loadingDialog.show();
        }
    }

    @Override
    public void confirmNo() {

    }
}
