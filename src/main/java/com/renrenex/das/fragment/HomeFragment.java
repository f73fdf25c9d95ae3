/*
 * Home screen showing the stored area's shops ten at a time. retryMethod sets the area label and
 * posts the area id as request 1. onSuccess parses the reply, moves the five top-ranked shops to
 * the front with mySort, may show a busy notice, and passes the list to loadPage. loadPage builds
 * the adapter from the first page and adds each later page on load-more. onResume opens the
 * location screen when no area is stored, and reloads on the first visit or when
 * Constants.PAGE_IS_REFRESH is set. Tabs filter the full list by a shop-type keyword and open
 * ShopsActivity.
 */
package com.renrenex.das.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.renrenex.das.GlobalInfo;
import com.renrenex.das.R;
import com.renrenex.das.act.LocationActivity;
import com.renrenex.das.act.SearchTypeActivity;
import com.renrenex.das.act.ShopsActivity;
import com.renrenex.das.adapter.HomeAdapter;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.location.Located;
import com.renrenex.das.modal.HomeResult;
import com.renrenex.das.modal.LocationInfo;
import com.renrenex.das.modal.ShopInfo;
import com.renrenex.das.module.BaseFragment;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.LoadingDialog;
import com.renrenex.das.tool.LocationUtil;
import com.renrenex.das.tool.Params;
import com.renrenex.das.tool.ShopInfoCompare;
import com.renrenex.das.tool.WaitingDialog;
import com.renrenex.das.utils.PrefUtil;
import com.renrenex.das.view.TabPageView;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.plugin.cptr.PtrClassicFrameLayout;
import com.nordavex.base.plugin.cptr.PtrFrameLayout;
import com.nordavex.base.plugin.cptr.PtrHandler;
import com.nordavex.base.plugin.cptr.loadmore.OnLoadMoreListener;
import com.nordavex.base.plugin.location.Location;
import com.nordavex.base.utils.L;
import com.nordavex.base.view.UyButton;
import com.nordavex.base.view.UyTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeFragment extends BaseFragment implements TabPageView.TabOnClickListener,Located.LocatedCallBack {

    private UyTextView locationText;
    private UyButton locatedButton;

    private LinearLayout locatedLayout;
    private ListView listView;
    private HomeAdapter adapter;
    private HomeResult homeResult;

    private LinearLayout locationLayout;
    private String[] homeNav;
    private RelativeLayout searchLayout;
    private int selectIndex = -1;
    private LoadingDialog loadingDialog;
    /**
     * Same list object as shopList once a reply is parsed; load-more reads from it, and it stays
     * null until the first successful load, so load-more does nothing before then.
     */
    private List<ShopInfo> shopList_;
    private boolean isTapSelected = false;
    /**
     * Shop-type keywords used by tabClick, indexed by tab position in step with the homeNav
     * titles, so both arrays need an entry for every tab.
     */
    private String[] keys = {"پولو" ,"قورۇما","غەربچە","ئاچچىق","ئۆي"};
    /**
     * Full sorted shop list from the last reply; tabClick filters it and needs it loaded first.
     */
    private List<ShopInfo> shopList;
    private HomeResult tempResult;
    /**
     * Next page to show, starting at 1; retryMethod resets it and loadPage advances it after each
     * slice.
     */
    private int page = 1;
    private int pageSize = 10;
    public PtrClassicFrameLayout mPtrFrame;
    private Located located;

    /**
     * True until the first resume that finds a stored area, so that resume loads once and later
     * resumes do not.
     */
    private boolean isRefresh = true;



    public HomeFragment() {
    }


    @Override
    public void initWidget(View view) {

        setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment_header,null));
        located = new Located(getActivity());
        located.setCallBack(this);
        listView = (ListView) view.findViewById(R.id.listView);
        locatedLayout = (LinearLayout)view.findViewById(R.id.locatedLayout);
        locatedButton = (UyButton)view.findViewById(R.id.locateButton);
        locationText = (UyTextView) view.findViewById(R.id.locationText);
        locationLayout = (LinearLayout)view.findViewById(R.id.locationLayout);
        locatedButton.setOnClickListener(this);

        searchLayout = (RelativeLayout) view.findViewById(R.id.searchLayout);
        searchLayout.setOnClickListener(this);

        loadingDialog = new LoadingDialog(getContext());
        locationLayout.setOnClickListener(this);

        homeNav = getResources().getStringArray(R.array.homeNavigation);
        initRefreshList(view);
        super.initWidget(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the area check or anything else in this block throws, the catch opens the location
        // screen as well.
        try{

            if (LocationUtil.getInstance().isLocated(getContext())){
                if(isRefresh){

                    retryMethod();
                    isRefresh = false;
                }
            }else{
                // With no stored area the location screen opens on every resume until one is
                // chosen.
                startActivity(new Intent(getContext(), LocationActivity.class));
            }

            if(Constants.PAGE_IS_REFRESH){

                // Another screen sets this flag to ask for a reload; it is cleared at once, so
                // each setting gives one reload 300 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        retryMethod();
                    }
                },300);
                Constants.PAGE_IS_REFRESH = false;

            }
        }catch (Exception e){
            startActivity(new Intent(getContext(), LocationActivity.class));

        }


    }

    private void initView(){
        // homeResult holds only the first page here, because loadPage replaced its shop list just
        // before calling this.
        adapter = new HomeAdapter(this,homeResult,selectIndex);
        listView.setAdapter(adapter);
        showContentPage();
        showContent(true);

        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }

    }

    private void loadPage(List<ShopInfo> list){
        L.e("loadPage");
        List<ShopInfo> tempInfo = new ArrayList<>();
        boolean isLast = false;
        // A null list changes nothing, not even the page counter.
        if(list != null){
            // Example with 23 shops and pages of 10: page 1 takes indices 0-9 (23 > 10), page 2
            // takes 10-19 (23 > 20), and page 3 fails 23 > 30, takes 20-22 and marks the last
            // page. With exactly 20 shops, page 2 already counts as last.
            if(list.size() > page*pageSize){

                for (int i = (page-1)*pageSize;i < page*pageSize;i++){
                    tempInfo.add(list.get(i));
                }
            }else{
                isLast = true;
                for (int i = (page-1)*pageSize;i < list.size();i++){
                    tempInfo.add(list.get(i));
                }
            }
            // The first page replaces the parsed shop list and builds a new adapter; later pages
            // give only the new slice to the existing adapter.
            if(page == 1){
                homeResult.getResultData().setShopList(tempInfo);
                initView();
            }else {
                L.e("load --->>"+page);
                adapter.setShopList(tempInfo);
            }
            // Load-more stays enabled until the last page has been shown.
            mPtrFrame.loadMoreComplete(isLast == false);
            showContentPage();

            page++;
        }
    }

    public void initRefreshList(View view){

        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.refreshFrame);
        if(mPtrFrame != null){
            mPtrFrame.setLastUpdateTimeRelateObject(this);
            mPtrFrame.setPullToRefresh(false);
            mPtrFrame.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    L.e("refresh is begin");
                    if(mPtrFrame.isLoadMoreEnable() == false){
                        mPtrFrame.setLoadMoreEnable(false);
                    }

                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                    // A pull gesture is refused, so the frame serves load-more paging rather than
                    // pull-to-refresh.
                    return false;
                }
            });
            mPtrFrame.setDurationToClose(200);
            mPtrFrame.setDurationToCloseHeader(1000);
            mPtrFrame.setPullToRefresh(false);
            mPtrFrame.setLoadMoreEnable(true);
            mPtrFrame.setKeepHeaderWhenRefresh(false);
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrFrame.autoRefresh(false);
                }
            }, 100);
            mPtrFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void loadMore() {
                    L.e("loadMore ");

                    // Each load-more asks loadPage for the next slice of the list from the last
                    // reply.
                    if(shopList_ != null){
                        loadPage(shopList_);
                    }
                }
            });
        }
    }

    @Override
    public void retryMethod() {
        super.retryMethod();
        // The page is reset so the coming reply starts from the first slice.
        page = 1;
        LocationInfo locationInfo = LocationUtil.getInstance().getArea(getContext());
        if(locationInfo != null){
            // The area's profit value is copied into GlobalInfo on every load.
            GlobalInfo.area_profit = locationInfo.getProfit();

            // Language id 0 picks getUy_name for the label; any other id picks getCh_name.
            if(getLanguageId() == 0){

                locationText.setText(locationInfo.getUy_name());
            }else{
                locationText.setText(locationInfo.getCh_name());
            }
        }

        int areaId = LocationUtil.getInstance().getAreaId(getContext());
        L.e("areaId --->>>"+areaId);
        RequestParams params = Params.getParams(getContext());
        params.addBodyParameter("id",areaId+"");
        // Tag 1 is the one onSuccess parses; the loading page stays up until a reply or failure
        // arrives.
        HttpTools.httpRequest("http://api.foodapp.example/api/app/v1.2/shopList", "POST", params, this, 1);

        showLoadingPage();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()){
            // Both the locate button and the location row open the location screen from the
            // hosting activity with request code 15, so its result reaches that activity.
            case R.id.locateButton:
            case R.id.locationLayout:
                intent = new Intent(getActivity(), LocationActivity.class);

                getActivity().startActivityForResult(intent,15);
                break;
            case R.id.searchLayout:
                startActivity(new Intent(getContext(), SearchTypeActivity.class));
                break;
        }

    }


    /**
     * Takes a single fix: the first result is stored in Constants.location, locating stops, and
     * the list is redrawn if an adapter exists.
     */
    public void location(){


        Location location = new Location(getContext());
        location.setLocationInterface(new Location.LocationInterface() {
            @Override
            public void LocationResult(AMapLocation aMapLocation) {
                L.e("location --->>>"+aMapLocation);
                Constants.location = aMapLocation;
                location.stopLocation();
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
        });
        location.startLocation();
    }

    /**
     * Passing true shows the locate layout and hides the list; getLocatedResult passes true when
     * locating fails.
     */
    public void initLocatedLayout(boolean located){

        if(located){
            listView.setVisibility(View.GONE);
            locatedLayout.setVisibility(View.VISIBLE);
        }else{
            listView.setVisibility(View.VISIBLE);
            locatedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.home_fragment;
    }

    @Override
    public void tabClick(int position) {
        L.e("tab");
        List<ShopInfo> tempInfo = new ArrayList<>();
        // Keeps every shop whose type contains the tab's keyword as a substring; position must
        // index both keys and homeNav, and shopList must already be loaded.
        for (int i = 0;i< shopList.size();i++){
            if(search(shopList.get(i).getShop_type(),keys[position])){
                tempInfo.add(shopList.get(i));
            }
        }

        Intent intent = null;

        // The filtered shops reach ShopsActivity through a static field, with the tab title as the
        // key_ extra.
        Constants.TEMP_SHOPS = tempInfo;
        intent = new Intent(getContext(), ShopsActivity.class);
        intent.putExtra("key_",homeNav[position]);
        startActivity(intent);

    }

    // Moves the top five shops by ShopInfoCompare order to the front of the list
    @TargetApi(Build.VERSION_CODES.N)
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void mySort(List<ShopInfo> data){

        // Example with shops A-G where the comparator ranks E, B, G, A, C first: those five are
        // removed from data by shop id, then inserted at index 0 from last to first, giving E, B,
        // G, A, C, D, F. With five or fewer shops the whole list ends up in comparator order.
        if(data != null){

            if(data.size() > 0){
                List<ShopInfo> temp = new ArrayList<>(data);
                Collections.sort(temp,new ShopInfoCompare());
                int count = Math.min(5, temp.size());

                for (int i = 0;i < count;i++){
                    for (int j = 0;j< data.size();j++){
                        ShopInfo shopInfo = temp.get(i);
                        ShopInfo dataInfo = data.get(j);
                        // Only the first shop with a matching id is removed, then the inner search
                        // stops.
                        if(shopInfo.getShop_id() == dataInfo.getShop_id()){
                            data.remove(dataInfo);
                            break;
                        }
                    }
                }
                for (int i = count-1;i >= 0;i--){
                    data.add(0,temp.get(i));

                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
        super.onSuccess(responseInfo, orderNum);
        // Only request tag 1 is parsed here; other tags, such as 11 from getLocatedResult, get
        // only the base class handling.
        switch (orderNum){
            case 1:
                try{
                    Gson gson = new Gson();
                    homeResult = gson.fromJson(responseInfo.result,HomeResult.class);
                    // Any other result code, or any exception while parsing, shows the error page.
                    if(homeResult.getResultCode() == 1){

                        shopList = homeResult.getResultData().getShopList();
                        mySort(shopList);
                        // The busy notice appears only when the reply carries an area whose busy
                        // flag is 1; the list still loads behind it.
                        if(homeResult.getResultData().getArea() != null
                                && homeResult.getResultData().getArea().getArea_is_busy() == 1){

                            showBusyDialog();
                        }

                        shopList_ = shopList;
                        loadPage(shopList_);
                    }else{
                        showErrorPage();
                    }
                }catch (Exception e){
                    L.e("error -->>>"+e.toString());
                    showErrorPage();
                }

                break;
        }
    }

    private void showBusyDialog(){

        WaitingDialog waitingDialog = new WaitingDialog(getContext(),getString(R.string.noByker));
        waitingDialog.show();
    }

    private void initResult(){


    }


    @Override
    public void onFailure(int orderNum) {
        // Any failed request, whatever its tag, shows the error page.
        super.onFailure(orderNum);
        showErrorPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        located.unRegisterService();
        located.stopLocation();
    }


    /**
     * Passing true shows the list and hides the locate layout, the opposite sense of
     * initLocatedLayout.
     */
    private void showContent(boolean isLocated){

        L.e("showContent --->>"+isLocated);
        if(isLocated){
            listView.setVisibility(View.VISIBLE);
            locatedLayout.setVisibility(View.GONE);
        }else{
            listView.setVisibility(View.GONE);
            locatedLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getLocatedResult(boolean isSuccess, int errorCode, String city, String area) {

        // A successful fix is recorded in the isLocated preference before the city and area names
        // are sent; a failure shows the locate layout instead of the list.
        if(isSuccess){
            located.stopLocation();
            PrefUtil.putPref(getActivity(),"isLocated",true);

            RequestParams params = Params.getParams(getContext());
            params.addBodyParameter("cityName",city);
            params.addBodyParameter("areaName",area);
            L.e("start location");
            HttpTools.httpRequest("http://api.foodapp.example/api/app/Located/locate", "POST", params, this, 11);

        }else{
            initLocatedLayout(true);
        }
    }



    private boolean search(String str1,String str2){

        // Substring test: true when str2 occurs anywhere in str1; str1 must not be null.
        if(str1.indexOf(str2) != -1){

            return true;
        }else{
            return false;
        }

    }



}
