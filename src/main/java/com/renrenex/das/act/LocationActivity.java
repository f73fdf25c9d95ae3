/*
 * Shows a grid of selectable areas loaded from the server and hands the chosen area back to the
 * screen that opened it. Setup runs init, which goes through retryMethod to loadData, and loadData
 * sends a POST tagged with LOAD. The reply comes back through onSuccess or onFailure, matched by
 * that tag. On success, Gson parses the body into locationResult and initResult turns it into grid
 * cells. A cell tap stores the area, sets result code 16 and finishes; any failure along the way
 * shows the error page instead.
 */
package com.renrenex.das.act;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.renrenex.das.GlobalInfo;
import com.renrenex.das.R;
import com.renrenex.das.adapter.GridViewManager;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.constant.GridAdapter;
import com.renrenex.das.entity.GridInfo;
import com.renrenex.das.modal.LocationInfo;
import com.renrenex.das.modal.LocationResult;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.LoadingDialog;
import com.renrenex.das.tool.LocationUtil;
import com.renrenex.das.tool.Params;
import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.utils.L;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends BaseActivity {


    private GridView gridView;
    private GridViewManager gridViewManager;
    private List<GridInfo> infoList;

    /**
     * Tag passed as the last argument of httpRequest so the shared onSuccess/onFailure callbacks
     * can recognise the area request.
     */
    private static final int LOAD = 14;
    /**
     * The click handler indexes this parsed result by grid position, so it must be the same list
     * infoList was built from.
     */
    private LocationResult locationResult;
    private LoadingDialog loadingDialog;

    private LinearLayout pLayout;

    @Override
    public int getContentView() {
        return R.layout.activity_location;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        initTop(getResources().getString(R.string.selectAddress), "", getResources().getDrawable(R.drawable.more));
        init();
    }

    private void init(){
        gridView = (GridView) findViewById(R.id.mGridView);
        // Created once here; initResult appends one entry per area to it.
        infoList = new ArrayList<>();
        pLayout = (LinearLayout) findViewById(R.id.pLayout);
        // The first load goes through retryMethod, the same path an error-page retry uses.
        retryMethod();
    }

    @Override
    public void retryMethod() {
        super.retryMethod();
        loadData();
    }

    private void loadData(){
        // The loading page stays up until the response swaps it for the content or error page.
        showLoadingPage();

        HttpTools.httpRequest("https://android.app.example/api/app/v1.2/getArea", "POST", Params.getParams(this), this, LOAD);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
        super.onSuccess(responseInfo, orderNum);
        L.e("result --->>>" + responseInfo.result);
        // Only the LOAD reply is handled here; other tags reach just the base class call above.
        if (orderNum == LOAD) {
            try {
                Gson gson = new Gson();
                // A malformed body makes fromJson throw, and so does a failure inside initResult;
                // both end in the catch and show the error page.
                locationResult = gson.fromJson(responseInfo.result, LocationResult.class);
                initResult();
            }catch (Exception e){
                showErrorPage();
            }
        }
    }

    private void initResult(){
        // A null parse result shows the error page rather than an empty grid.
        if (locationResult != null){
            showContentPage();
            // Cells are added in the same order as getResultData, so grid position n maps to
            // getResultData().get(n) in the click handler.
            for (final LocationInfo info : locationResult.getResultData()){
                GridInfo grid = new GridInfo();
                grid.setId(info.getId());
                // Language id 0 selects the uy name; any other id selects the ch name.
                if (getLanguageId() == 0) {
                    grid.setName(info.getUy_name());
                }else{
                    grid.setName(info.getCh_name());
                }
                // The icon field holds a path, which is appended to a fixed image host.
                grid.setIcon("https://oss.app.example/" + info.getIcon());

                infoList.add(grid);
            }
            gridViewManager = new GridViewManager(this, pLayout, infoList, GridAdapter.HAS_GRID_LINE, new GridViewManager.GridOnClick() {
                @Override
                public void gridClick(int position) {
                    L.e("grid click --->>>" + position);
                    try {
                        Constants.PAGE_IS_REFRESH = true;
                        // An out-of-range position throws inside the try and is swallowed, so the
                        // screen simply stays open.
                        LocationInfo info = locationResult.getResultData().get(position);
                        GlobalInfo.area_profit = info.getProfit();
                        LocationUtil.getInstance().setArea(LocationActivity.this, info);
                        // Result code 16 is set before finish so the caller's onActivityResult
                        // receives it.
                        setResult(16);
                        finish();
                    }catch (Exception e){

                    }
                }
            });

        } else {
            showErrorPage();
        }
    }

    @Override
    public void onFailure(int orderNum) {
        super.onFailure(orderNum);
        L.e("error");
        showErrorPage();
    }
}
