/*
 * Lists the activities for the stored area and lets a signed-in user like them. ListFragment calls
 * retryMethod at setup and on each pull-down. The inherited part of that call runs initResult,
 * then loadData posts the area as request 1. onSuccess parses the reply and rebuilds the adapter
 * through initResult. A like goes out as request 2, and a successful reply updates the remembered
 * row in place. Opening a row hands its shop and activity to the details screen through static
 * Constants fields.
 */
package com.renrenex.das.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import br.com.jeancsanchez.photoviewslider.PhotosViewSlider;

import com.renrenex.das.R;
import com.renrenex.das.act.ActivityDetailsActivity;
import com.renrenex.das.act.SignPageActivity;
import com.renrenex.das.adapter.ActivityAdapter;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.modal.ActivityInfo;
import com.renrenex.das.modal.ActivityResult;
import com.renrenex.das.modal.BaseResult;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.LocationUtil;
import com.renrenex.das.tool.Params;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

public class ActivityFragment extends ListFragment implements ActivityAdapter.ZanInterface {


    private ActivityResult activityResult;
    private ActivityAdapter activityAdapter;
    private ActivityFragment instance;

    private PhotosViewSlider photosViewSlider;

    /**
     * Row whose like reply is awaited; -1 until the first like, after which it keeps the last
     * liked row, so each like reply is applied to that row.
     */
    private int selectPosition = -1;
    /**
     * Area the list was last requested for, compared in onResume against the current stored area.
     */
    private int areaId;


    @Override
    public String getTitleText() {
        return getString(R.string.activity);
    }

    @Override
    public void loadMore() {


    }

    @Override
    public boolean canLoadMore() {

        return false;
    }


    @Override
    public void retryMethod() {
        super.retryMethod();
        loadData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // the area may have been chosen or changed on another screen
        if (LocationUtil.getInstance().getAreaId(getContext()) != areaId) {
            loadData();
        }
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        showContentPage();
        instance = this;
        photosViewSlider = (PhotosViewSlider) view.findViewById(R.id.photoviewSlider);
    }


    private void loadData() {

        // The area is recorded before the request goes out, so a resume with the same area skips a
        // second load even while this request is still running.
        areaId = LocationUtil.getInstance().getAreaId(getContext());
        RequestParams params = Params.getParams(getContext());
        params.addBodyParameter("areaId",areaId+"");
        if(isLogin){
            params.addBodyParameter("userId", Constants.USER_GUID);
        }
        HttpTools.httpRequest( "http://api.foodapp.example/api/app/v1.2/activity", "POST", params, this, 1);
    }

    @Override
    public void initResult() {

        if(activityResult != null){
            // Each successful load gets a new adapter instead of refreshing the old one; while the
            // result is still null (before the first reply) nothing happens.
            activityAdapter = new ActivityAdapter(getContext(),activityResult.getResultData());
            activityAdapter.setZanInterface(this);
            activityAdapter.setPhotosViewSlider(photosViewSlider);
            mListView.setAdapter(activityAdapter);

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    @Override
    public int getContentView() {
        return R.layout.activity_list;
    }


    @Override
    public void zanClick(String activityID, int position) {

        if(isLogin){
            selectPosition = position;
            setZan(activityID);
        }else{
            // The sign-in screen is started from the hosting activity with request code 11, so its
            // result reaches that activity's onActivityResult, and no like is sent.
            getActivity().startActivityForResult(new Intent(getContext(), SignPageActivity.class),11);
        }

    }

    @Override
    public void allClick(int position) {

        // The chosen shop and activity reach ActivityDetailsActivity through static fields, and
        // the shop id also travels as the "key" extra; position must lie inside the loaded list.
        Constants.SELECT_SHOP = activityResult.getResultData().get(position).getShop();
        Constants.ACTIVITY_INFO = activityResult.getResultData().get(position);
        Intent intent = new Intent(getContext(), ActivityDetailsActivity.class);
        intent.putExtra("key",activityResult.getResultData().get(position).getShop_id()+"");
        getContext().startActivity(intent);

    }


    private void setZan(String activityId){
        RequestParams params = Params.getParams(getContext());
        params.addBodyParameter("activityId",activityId+"");
        params.addBodyParameter("userId",Constants.USER_GUID);
        HttpTools.httpRequest( "http://api.foodapp.example/api/app/v1.2/setZan", "POST", params, this, 2);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
        super.onSuccess(responseInfo, orderNum);
        // Every reply closes the pull-down header, whichever request it answers.
        mPtrFrame.refreshComplete();
        switch (orderNum){
            case 1:
                try{
                    Gson gson = new Gson();
                    activityResult = gson.fromJson(responseInfo.result,ActivityResult.class);
                    // A result code other than 1 leaves the current list as it is; a parse failure
                    // shows the error page instead.
                    if(activityResult.getResultCode() == 1){
                        initResult();
                    }
                }catch (Exception e){
                    showErrorPage();
                }

                break;
            case 2:
                try{
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(responseInfo.result,BaseResult.class);
                    if(baseResult.getResultCode() == 1 && selectPosition != -1){
                        // Example: a row showing 4 likes now shows 5 and is marked liked without
                        // reloading the list; a failed or unparsable reply changes nothing.
                        activityResult.getResultData().get(selectPosition).setZanCount(activityResult.getResultData().get(selectPosition).getZanCount() + 1);
                        activityResult.getResultData().get(selectPosition).setZan(true);
                        if(activityAdapter != null){
                            activityAdapter.notifyDataSetChanged();
                        }
                    }
                }catch (Exception e){
                }

                break;

        }
    }

}
