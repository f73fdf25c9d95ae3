/*
 * Lists the nearby addresses that AddNewAddressActivity placed in Constants.SELECT_AROUND and
 * reports the tapped row by writing its position to Constants.ADDRESS_SELECT_INDEX before closing.
 */
package com.renrenex.das.act;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renrenex.das.R;
import com.renrenex.das.adapter.AddressPoolAdapter;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.modal.AddressPool;

import java.util.List;

/**
 * Des 选择收货地址页面
 */
public class AroundActivity extends ListAct {

    private List<AddressPool.Address> addressList;
    private AddressPoolAdapter aroundAdapter;

    @Override
    public String getTitleText() {
        return getString(R.string.selectAddress);
    }

    @Override
    public void initResult() {

    }

    @Override
    public void loadMore() {

    }

    @Override
    public boolean canLoadMore() {
        // The whole list arrives in one response, so no paging is offered.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes Constants.SELECT_AROUND, and AddNewAddressActivity.onResume reads
        // it when this screen closes.
        Constants.ADDRESS_SELECT_INDEX = i;
        // 选中的时候就返回
        finish();
    }

    @Override
    public void retryMethod() {
        super.retryMethod();
        // Retrying only ends the pull-to-refresh; the list is not fetched again.
        mPtrFrame.refreshComplete();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        addressList = Constants.SELECT_AROUND;
        initAdapter();
    }
    private void initAdapter() {
        // With a null list, no adapter is set and the list stays empty.
        if(addressList != null) {
            aroundAdapter = new AddressPoolAdapter(getApplicationContext(), addressList, AddressPoolAdapter.UY_RESULT);
            mListView.setAdapter(aroundAdapter);
        }
    }
}
