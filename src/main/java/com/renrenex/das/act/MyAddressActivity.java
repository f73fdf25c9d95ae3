/*
 * Shows the user's saved delivery addresses and lets them add, edit or delete them, or, when
 * opened with key 123, pick one to return to the caller. retryMethod posts the area id and user id
 * as request 1. onSuccess routes each reply by its request number: 1 loads the list, 2 is the
 * batch delete from the delete bar, and 3 is the single delete confirmed in a dialog. Successful
 * deletes and a result code 12 from AddNewAddressActivity both reload through retryMethod. The
 * adapter keeps a selection mode and a per-row flag array, which the header's right icon toggles
 * and initDeleteLayout reads to show or hide the delete bar.
 */
package com.renrenex.das.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrenex.das.R;
import com.renrenex.das.adapter.MyAddressAdapter;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.entity.BaseJson;
import com.renrenex.das.entity.MyAddressJson;
import com.renrenex.das.modal.AddressInfo;
import com.renrenex.das.modal.AddressResult;
import com.renrenex.das.modal.BaseResult;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.LoadingDialog;
import com.renrenex.das.tool.LocationUtil;
import com.renrenex.das.tool.Params;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.utils.L;

import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener, MyAddressAdapter.AddNewAddressListener {

    private ListView mList;
    // 删除
    private LinearLayout deleteLayout;
    // 添加新地址按钮
    private LinearLayout addAddressLayout;
    private MyAddressAdapter addressAdapter;
    // 地址对象
    private AddressResult addressResult;
    /**
     * Rebuilt on every retryMethod call; the delete requests build their own local params instead.
     */
    private RequestParams params;
    // intentKey，123 表示选择地址模式
    private int indexKey = -1;

    /**
     * Set to this in initWidget so the anonymous dialog listeners in deleteButtonClick can pass
     * the activity as both context and callback.
     */
    private MyAddressActivity instance;

    private LoadingDialog loadingDialog;

    /**
     * Holds the row being edited; it is set in editButtonClick just before AddNewAddressActivity
     * starts.
     */
    public static AddressInfo selectAddressInfo;

    private MyAddressJson myAddressJson;

    @Override
    public int getContentView() {
        return R.layout.activity_my_address;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        // A missing extra gives -1, which is normal management mode; only 123 makes onItemClick
        // return the tapped address.
        indexKey = getIntent().getIntExtra("key", -1);
        initTop(getResources().getString(R.string.myAddress), getResources().getDrawable(R.drawable.more), getResources().getDrawable(R.mipmap.menu_right));
        mList = (ListView) findViewById(R.id.mListView);
        instance = this;
        deleteLayout = (LinearLayout) findViewById(R.id.deleteLayout);
        deleteLayout.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        addAddressLayout = (LinearLayout) findViewById(R.id.addAddressLayout);
        addAddressLayout.setOnClickListener(this);
        showLoadingPage();
        retryMethod();
    }

    /**
     * Builds the adapter over the parsed list, so it needs addressResult with non-null result
     * data, which onSuccess checks before calling it.
     */
    private void init() {
        addressAdapter = new MyAddressAdapter(this, addressResult.getResultData());
        if (indexKey == 123) {
            addressAdapter.setSelectAddress(true);
        }
        mList.setAdapter(addressAdapter);
        getHeaderLayout().getRightIcon().setVisibility(View.VISIBLE);
        mList.setOnItemClickListener(this);

        initDeleteLayout();
    }

    /**
     * Installs an adapter over an empty list rather than leaving none, so the header and item
     * handlers still find an adapter; the right icon is hidden because there is nothing to select.
     */
    private void initNoContent() {
        List<AddressInfo> list = new ArrayList<>();
        addressAdapter = new MyAddressAdapter(this, list);
        getHeaderLayout().getRightIcon().setVisibility(View.INVISIBLE);
        mList.setAdapter(addressAdapter);
        mList.setOnItemClickListener(this);
        initDeleteLayout();
    }

    @Override
    public void retryMethod() {
        super.retryMethod();
        int areaId = LocationUtil.getInstance().getAreaId(this);
        L.e("areaId --->>>" + areaId);
        params = Params.getParams(this);
        params.addBodyParameter("areaId", areaId + "");
        params.addBodyParameter("userId", Constants.USER_GUID);
        HttpTools.httpRequest("https://android.menu-app.example/api/app/v1.2/getUserAddress", "POST", params, this, 1);
        showLoadingPage();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.deleteLayout:
                // This local shadows the field and starts as a plain RequestParams rather than
                // Params.getParams, so it carries only one ID[] entry per flagged row.
                RequestParams params = new RequestParams();
                if (addressAdapter != null && addressAdapter.isSelect()) {
                    // Flag index i is used as list index i, so the flag array and the adapter's
                    // list must have the same length and order.
                    for (int i = 0; i < addressAdapter.getSelectedItem().length; i++) {
                        if (addressAdapter.getSelectedItem()[i]) {
                            params.addBodyParameter("ID[]", addressAdapter.getList().get(i).getAddress_id());
                        }
                    }
                    HttpTools.httpRequest("https://android.menu-app.example/api/app/Address/deleteUserAddress", "POST", params, this, 2);
                    loadingDialog.show();
                }
                break;
            case R.id.addAddressLayout:
                Intent intent = new Intent(this, AddNewAddressActivity.class);
                // Request code 11 pairs with result code 12 in onActivityResult to trigger a
                // reload.
                startActivityForResult(intent, 11);
                L.e("fuck address");
                break;
        }
    }

    @Override
    public void itemClick(View view) {
        super.itemClick(view);
        switch (view.getId()) {
            case R.id.leftIcon:
                finish();
                break;

            case R.id.rightIcon:
                L.e("right icon is clicked");
                if (addressAdapter != null) {
                    // Leaving selection mode calls reset and then initDeleteLayout, which sees
                    // isSelect false and hides the delete bar; entering it only swaps the icon to
                    // bin_light.
                    addressAdapter.setIsSelect(!addressAdapter.isSelect());
                    if (addressAdapter.isSelect()) {
                        getHeaderLayout().setRightIconSrc(getResources().getDrawable(R.mipmap.bin_light));
                    } else {
                        getHeaderLayout().setRightIconSrc(getResources().getDrawable(R.mipmap.bin_dark));
                        addressAdapter.reset();
                        initDeleteLayout();
                    }
                    addressAdapter.refresh();
                }
                break;
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
        super.onSuccess(responseInfo, orderNum);
        L.e("result --->>" + responseInfo.result);
        // Every reply dismisses the dialog, including the list load, which runs without it on
        // first open.
        loadingDialog.dismiss();
        if (orderNum == 1) {
            try {
                Gson gson = new Gson();
                // A parse or init failure shows the error page; a reply with no list shows the
                // empty list.
                addressResult = gson.fromJson(responseInfo.result, AddressResult.class);
                showContentPage();
                if (addressResult.getResultData() == null) {
                    initNoContent();
                    return;
                }
                init();
                return;
            } catch (Exception e) {

            }
            showErrorPage();
        }
        if (orderNum == 2) {
            loadingDialog.dismiss();
            try {
                Gson gson = new Gson();
                BaseJson baseJson = gson.fromJson(responseInfo.result, BaseJson.class);
                // State 1 counts as success and reloads the list; any other state or an unparsable
                // body falls through to the failure toast.
                if (baseJson.getState() == 1) {
                    UyToast.uyToast(this, getString(R.string.operationSuccess));
                    retryMethod();
                    return;
                }
            } catch (Exception e) {

            }
            UyToast.uyToast(this, getString(R.string.operationFailed));
        }
        // Single delete from deleteButtonClick; on result code 1 the loading dialog is shown again
        // for the reload, and the list reply then dismisses it.
        if (orderNum == 3) {
            try {
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(responseInfo.result, BaseResult.class);
                if (baseResult.getResultCode() == 1) {
                    UyToast.uyToast(this, getString(R.string.operationSuccess));
                    loadingDialog.show();
                    retryMethod();
                    return;
                }
            } catch (Exception ex) {

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as the user backing out of the add screen, leaves the list
        // as it is.
        if (requestCode == 11 && resultCode == 12) {
            loadingDialog.show();
            retryMethod();
        }
    }

    @Override
    public void onFailure(int orderNum) {
        super.onFailure(orderNum);
        loadingDialog.dismiss();
        showErrorPage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        L.e("item is clicked");
        // Outside select-address mode, a tap only flips the row's flag while the adapter is in
        // selection mode; tapping row 2 twice sets and then clears select[2], and initDeleteLayout
        // shows and then hides the bar if no other row is flagged.
        if (indexKey != 123) {
            if (addressAdapter != null && addressAdapter.isSelect()) {
                L.e("select item clicked");
                boolean[] select = addressAdapter.getSelectedItem();
                select[position] = !select[position];
                addressAdapter.setSelectedItem(select);
                addressAdapter.refresh();
                initDeleteLayout();
            }
        } else {
            // Returns the tapped address under key addInfo with result code 12; position indexes
            // addressResult's list, the same list init built the adapter from.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("addInfo", addressResult.getResultData().get(position));
            intent.putExtras(bundle);
            setResult(12, intent);
            finish();
        }
    }


    /**
     * Shows the delete bar only when the adapter is in selection mode and at least one flag is
     * true; flags {false,true,false} show it, while all false or selection mode off hide it.
     * Before an adapter exists it does nothing.
     */
    private void initDeleteLayout() {
        if (addressAdapter != null) {
            boolean hasSelected = false;
            if (addressAdapter.isSelect()) {
                for (int i = 0; i < addressAdapter.getSelectedItem().length; i++) {
                    if (addressAdapter.getSelectedItem()[i]) {
                        hasSelected = true;
                        break;
                    }
                }
            }
            if (hasSelected) {
                deleteLayout.setVisibility(View.VISIBLE);
            } else {
                deleteLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void addButtonClick() {
        Intent intent = new Intent(this, AddNewAddressActivity.class);
        startActivityForResult(intent, 11);
    }

    @Override
    public void deleteButtonClick(final int position) {
        new SweetAlertDialog(instance)
                .setTitleText(getString(R.string.warning))
                .setContentText(getString(R.string.reallyDelete))
                .setCancelText(getString(R.string.no))
                .setConfirmText(getString(R.string.yes))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        RequestParams params = Params.getParams(instance);
                        params.addBodyParameter("addressId", addressResult.getResultData().get(position).getAddress_guid());
                        HttpTools.httpRequest("https://android.menu-app.example/api/app/v1.2/deleteAddress", "POST", params, instance, 3);
                        loadingDialog.show();
                    }
                })
                .show();
    }

    @Override
    public void editButtonClick(int position) {
        L.e("position -->>>" + position);
        selectAddressInfo = addressAdapter.getList().get(position);
        L.e("addressId --->>>" + addressAdapter.getList().get(position).getAddress_id());
        Intent intent = new Intent(this, AddNewAddressActivity.class);
        intent.putExtra("key", addressAdapter.getList().get(position).getAddress_id());
        startActivityForResult(intent, 11);
    }

}
