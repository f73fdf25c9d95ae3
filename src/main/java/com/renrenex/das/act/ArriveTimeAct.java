/*
 * Fetches the delivery time choices for the shop held in Constants.SELECT_SHOP and lets the user
 * pick one. initWidget calls retryMethod, which shows the loading page and posts the shop's
 * delivery time. onSuccess turns each returned string into a list row and builds the adapter.
 * Picking a row returns the text under the extra "timeTxt" with result code 100 and closes the
 * screen.
 */
package com.renrenex.das.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renrenex.das.R;
import com.renrenex.das.adapter.ArriveTimeAdapter;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.entity.CityInfo;
import com.renrenex.das.entity.GetTimeJson;
import com.renrenex.das.modal.ShopInfo;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.Params;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.utils.L;

import java.util.ArrayList;
import java.util.List;

public class ArriveTimeAct extends BaseActivity implements AdapterView.OnItemClickListener {


    private static final int GET_NOW_TIME = 0x02;
    private ListView mListView;
    /**
     * Read once when the activity object is created, so it must be non-null by then, since
     * loadData calls its getter outside any try.
     */
    ShopInfo shopInfo = Constants.SELECT_SHOP;

    private List<CityInfo> timeList = new ArrayList<CityInfo>();
    private ArriveTimeAdapter adapter;

    private ArriveTimeAct instance;

    @Override
    public void initWidget(Bundle savedInstanceState) {
        initTop(getString(R.string.selectArriveTime), getResources().getDrawable(R.drawable.more), getResources().getDrawable(R.mipmap.menu_right));
        instance = this;
        mListView = (ListView) findViewById(R.id.mListView);

        retryMethod();
    }

    @Override
    public void retryMethod() {
        super.retryMethod();
        loadData();

    }

    private void loadData() {
        showLoadingPage();
        RequestParams params = Params.getParams(this);
        params.addBodyParameter("arriveTime", shopInfo.getShop_delivery_time());
        HttpTools.httpRequest("http://api.foodorder.example/api/app/v1.2/getArriveTime", "POST", params, this, GET_NOW_TIME);
    }

    private void initResult() {
        // Builds a fresh adapter on each successful load and only then switches from the loading
        // page to the content.
        adapter = new ArriveTimeAdapter(instance, timeList);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(this);

        showContentPage();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
        super.onSuccess(responseInfo, orderNum);
        if (orderNum == GET_NOW_TIME) {
            try {
                Gson gson = new Gson();
                GetTimeJson baseJson = gson.fromJson(responseInfo.result, GetTimeJson.class);
                if (baseJson.getResultCode() == 1) {
                    L.e("time -->>" + baseJson.getResultData());

                    // Clearing first keeps a retry from appending the same times twice.
                    timeList.clear();

                    // Each time string becomes the name of a CityInfo, so a list of 12:00 and
                    // 12:30 gives two rows in that order; a null data list throws and shows the
                    // error page.
                    for (int i = 0; i < baseJson.getResultData().size(); i++) {
                        CityInfo cityInfo = new CityInfo();
                        cityInfo.setName(baseJson.getResultData().get(i));
                        timeList.add(cityInfo);
                    }
                    initResult();
                } else {
                    showErrorPage();
                }
            } catch (Exception e) {
                showErrorPage();
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_arrive_time;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes timeList, which holds the same rows as the adapter, so the name read
        // here is the one shown in the tapped row.
        intent.putExtra("timeTxt", timeList.get(position).getName());
        setResult(100, intent);
        instance.finish();
        L.e("time -->>>" + timeList.get(position).getName());
    }
}
