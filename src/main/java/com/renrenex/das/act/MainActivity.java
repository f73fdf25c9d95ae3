/*
 * Hosts the app's four-tab home screen: a ViewPager of Home, Order, Activity and Mine fragments
 * kept in step with a TabPageView. getContentView runs first and picks the start page from the
 * "key" extra, sets the tab image arrays and loads the stored language. initWidget then restores
 * the login state, builds the pager and tabs, and starts location lookups. Tab taps and page
 * swipes both route through initTab. Permission callbacks resume location or APK download,
 * onActivityResult restarts or refreshes the fragments after sign-in screens, and resume shows the
 * update dialog at most once per instance.
 */
package com.renrenex.das.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.location.AMapLocation;
import com.renrenex.application.ProjectApplication;
import com.renrenex.das.GlobalInfo;
import com.renrenex.das.R;
import com.renrenex.das.adapter.ViewPagerAdapter;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.fragment.ActivityFragment;
import com.renrenex.das.fragment.HomeFragment;
import com.renrenex.das.fragment.MineFragment;
import com.renrenex.das.fragment.OrderTabsFragment;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.DownloadFile;
import com.renrenex.das.utils.PrefUtil;
import com.renrenex.das.view.TabPageView;
import com.nordavex.base.constant.ActState;
import com.nordavex.base.plugin.location.Location;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.utils.L;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements TabPageView.TabOnClickListener {

    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private TabPageView tabPageView;
    /**
     * The order is fixed: 0 Home, 1 OrderTabs, 2 Activity, 3 Mine. requestLocation, initTab and
     * onActivityResult cast by these indices.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int[] selectedTabImages;
    /**
     * initTab indexes both image arrays by tab position, so each needs at least pageCount entries.
     */
    private int[] unSelectedTabImages;
    private int[] uyUnSelectedTabImages = {R.mipmap.user_dark, R.mipmap.order_dark, R.mipmap.activity, R.mipmap.home_dark};
    private int[] chUnSelectedTabImages = {R.mipmap.home_dark, R.mipmap.order_dark, R.mipmap.activity, R.mipmap.user_dark};
    private int[] uySelectedTabImages = {R.mipmap.user_light, R.mipmap.order_light, R.mipmap.home_light};
    private int[] chSelectedTabImages = {R.mipmap.home_light, R.mipmap.order_light, R.mipmap.activie_selected,
            R.mipmap.user_light};
    private String[] tabContent;
    /**
     * Taken from the length of homeTabContent; it sets the pager's offscreen limit and bounds the
     * loop in initTab.
     */
    private int pageCount;
    /**
     * Index 0 is the unselected text colour and index 1 the selected one.
     */
    private int[] tabTextColor = {R.color.home_tab_not_selected_color, R.color.home_tab_selected_color};
    private Resources resources;
    private int pageIndex = 0;
    private ProjectApplication app;
    /**
     * Per-instance guard, so the update dialog appears once even while app.canUpdate stays true.
     */
    private boolean canUpdate = true;

    private DownloadFile downloadFile;
    private Timer timer;
    private Location location;


    /**
     * Created on the main thread, so timer messages posted from the Timer thread are handled here;
     * what == 1 logs the download percentage once a second.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                L.e("percent -->>>" + downloadFile.getDownloadPercent());
            }
        }
    };

    /**
     * Matches the request made in requestLocation. getGPSLocation asks with code 1, which
     * onRequestPermissionsResult does not branch on.
     */
    private static final int LOCATION_REQUEST_CODE = 291;

    @Override
    public int getContentView() {
        // Defaults to page 0. onActivityResult relaunches with key 3 to open the Mine tab.
        pageIndex = getIntent().getIntExtra("key", 0);
        unSelectedTabImages = chUnSelectedTabImages;
        selectedTabImages = chSelectedTabImages;
        GlobalInfo.CURRENT_LAN = PrefUtil.getIntPref(this, "change_language");
        return R.layout.activity_main;
    }

    /**
     * On API 23+ with either location permission missing, it requests both and returns, leaving
     * GlobalInfo.user_location as it was. Otherwise it stores the last cached GPS fix, which is
     * null when none exists.
     */
    public void getGPSLocation(){
        //获取地理位置管理器
        LocationManager locationManager= (LocationManager) getSystemService(LOCATION_SERVICE);
        String locationProvider = LocationManager.GPS_PROVIDER;
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                return;
            }
            GlobalInfo.user_location = locationManager.getLastKnownLocation(locationProvider);
        }
        GlobalInfo.user_location = locationManager.getLastKnownLocation(locationProvider);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        isVisibleHeader(false);

        resources = getResources();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabPageView = (TabPageView) findViewById(R.id.tabPageView);
        tabPageView.setListener(this);
        // A stored login flag without a stored userID is treated as logged out and cleared in
        // prefs. Otherwise the userID is copied into Constants.USER_GUID.
        if (PrefUtil.getBooleanPref(this, "isLogin")){
            if (TextUtils.isEmpty(PrefUtil.getStringPref(this, "userID"))) {
                isLogin = false;
                PrefUtil.putPref(this, "isLogin", false);
            }else {
                Constants.USER_GUID = PrefUtil.getStringPref(this, "userID");
            }
        }

        tabContent = resources.getStringArray(R.array.homeTabContent);

        pageCount = tabContent.length;

        // Added in the tab order of homeTabContent; the position-based casts elsewhere rely on
        // this order.
        fragments.add(new HomeFragment());
        fragments.add(new OrderTabsFragment());
        fragments.add(new ActivityFragment());
        fragments.add(new MineFragment());



        tabPageView.init(tabContent, unSelectedTabImages);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of pageCount keeps every page's fragment alive when the user swipes away from
        // it.
        viewPager.setOffscreenPageLimit(pageCount);

        viewPager.setAdapter(adapter);

        // The listener is attached before setCurrentItem. For pageIndex 0 no page change fires, so
        // the explicit initTab call is what colours the tabs.
        initViewPager();
        viewPager.setCurrentItem(pageIndex);
        initTab(pageIndex);

        app = (ProjectApplication) getApplication();

        // Starts an AMap lookup and also reads the platform's cached GPS fix; each may prompt for
        // permission.
        requestLocation();
        getGPSLocation();
    }

    private void requestLocation(){
        HomeFragment homeFragment = (HomeFragment) fragments.get(0);

        try{
            if (Build.VERSION.SDK_INT >= 23) {
                // Permission is requested only when both coarse and fine are missing; if either is
                // granted, location() runs.
                if (ContextCompat.checkSelfPermission(getBaseContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED && checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    String[] mStringArray = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                    requestPermissions(mStringArray, LOCATION_REQUEST_CODE);
                }else{
                    L.e("ok");
                    location();
                }
            }else{
                L.e("小于6.0");
                location();
            }
        }catch (Exception e){

        }
    }


    private void location(){
        // The callback stops this local instance after its first result, so one fix is stored in
        // Constants.location.
        final Location location = new Location(getBaseContext());
        location.setLocationInterface(new Location.LocationInterface() {
            @Override
            public void LocationResult(AMapLocation aMapLocation) {
                L.e("location --->>>" + aMapLocation);
                Constants.location = aMapLocation;
                location.stopLocation();
            }
        });
        location.startLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_REQUEST_CODE){
            if (grantResults.length < 1) {
                return ;
            }
            // Only the first result decides the outcome, which is coarse location in
            // requestLocation's array.
            boolean result = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (result) {
                L.e("ok");
                location();
            }else {
                L.e("no");
            }
        }else if (requestCode == WRITE_REQUEST_CODE){
            // A granted storage permission resumes the download that getWriteRequest deferred.
            boolean result = grantResults[0] == PackageManager.PERMISSION_GRANTED;

            if (result) {
                downloadApk();
            }
        }

    }

    private void initViewPager() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                initTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initTab(int position) {
        L.e("position -->>" + position);
        // The order tab reloads every time it becomes current. tabClick runs initTab after
        // setCurrentItem, whose page change also triggers it, so one tap can load twice.
        if (position == 1) {
            OrderTabsFragment fragment = (OrderTabsFragment) fragments.get(position);
            if (fragment != null)
                fragment.loadData();
        }
        // Example: for position 2, tab 2 gets the selected colour and selectedTabImages[2], and
        // tabs 0, 1 and 3 get unselected ones.
        for (int i = 0; i < pageCount; i++) {
                if (i == position) {
                    tabPageView.setTabTextColor(position, resources.getColor(tabTextColor[1]));
                    tabPageView.setTabImages(position, selectedTabImages[position]);
                } else {
                    tabPageView.setTabTextColor(i, resources.getColor(tabTextColor[0]));
                    tabPageView.setTabImages(i, unSelectedTabImages[i]);
                }
        }
    }

    @Override
    public void tabClick(int position) {
        viewPager.setCurrentItem(position);
        initTab(position);
    }

    @Override
    public void itemClick(View view) {
        super.itemClick(view);
        // Ids not matched below keep this sign-in default.
        Class<?> activityClass = SignPageActivity.class;
        switch (view.getId()) {
            case R.id.addressItem:
                if (isLogin) {
                    activityClass = MyAddressActivity.class;
                }else {
                    activityClass = SignPageActivity.class;
                }
                break;
            case R.id.balanceItem:
                if (isLogin) {
                    activityClass = BalanceActivity.class;
                }else{
                    activityClass = SignPageActivity.class;
                }
                break;
            case R.id.favoriteItem:
                if (isLogin) {
                    activityClass = MyFavoriteActivity.class;
                }else{
                    activityClass = SignPageActivity.class;
                }
                break;
            case R.id.languageItem:
                L.e("ok");
                // the "me" tab switches the language itself; there is no screen to open
                return;
            case R.id.luckyMoneyItem:
                if (isLogin) {
                    activityClass = LuckyMoneyActivity.class;
                }else{
                    activityClass = SignPageActivity.class;
                }
                break;
            case R.id.shareItem:
                L.e("no");
                return;
            case R.id.suggestionItem:
                // Opens whether or not the user is logged in.
                activityClass = SuggestionActivity.class;
                break;
        }
        // When logged out, the screen is started with request 11 so that a sign-in reply can reach
        // onActivityResult.
        if (isLogin) {
            startActivity(new Intent(this, activityClass));
        }else{
            startActivityForResult(new Intent(this, activityClass), 11);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.e("Main onActivity result");
        L.e(" Main onActivityResult, requestCode --->>" + requestCode + ", resultCode --->>" + resultCode);
        // After sign-in (11/12) or the 1/2 pair, the Mine dialog is closed and this activity is
        // replaced by a fresh one opened on tab 3.
        if ((requestCode == 11 && resultCode == 12) || (requestCode == 1 && resultCode == 2)) {
            MineFragment mineFragment = (MineFragment) fragments.get(3);
            mineFragment.finishDialog();
            finish();

            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("key", 3);
            startActivity(intent);
        }

        // For 13/12 the tabs are refreshed in place: Mine's onResume is called directly, and the
        // order and activity fragments reload.
        if (requestCode == 13 && resultCode == 12){
            MineFragment mineFragment = (MineFragment) fragments.get(3);
            mineFragment.finishDialog();
            mineFragment.onResume();

            OrderTabsFragment orderFragment = (OrderTabsFragment) fragments.get(1);
            orderFragment.retryMethod();

            ActivityFragment activityFragment = (ActivityFragment) fragments.get(2);
            activityFragment.retryMethod();
        }
    }

    /**
     * Time of the back press that armed exit; it starts at 0, so the first press only arms.
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // First presses of back show the hint and go through exit; returning true stops the
        // default close.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            UyToast.uyToast(this, getString(R.string.doubleClickExit));
            exit();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    public void exit() {
        // Example: a press at 10000 with mExitTime 0 gives a gap over 2000, so it stores 10000. A
        // press at 11500 (gap 1500) quits, while one at 12500 (gap 2500) re-arms instead.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public void actState(ActState actState) {
        super.actState(actState);

        switch (actState) {
            case ACT_RESUME:
                // app is set in initWidget; the null check covers a resume event before that.
                if (app != null && app.canUpdate && canUpdate) {
                    updateDialog();
                    canUpdate = false;
                }
                break;
        }
    }

    /**
     * After a 1 s delay it posts what == 1 to handler every second until cancelTimer runs.
     */
    private void setTimer(){
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 1*1000, 1*1000);

    }

    public void cancelTimer(){
        timer.cancel();
    }

    private static final int WRITE_REQUEST_CODE = 50;

    /**
     * On API 23+ without storage permission the download waits for onRequestPermissionsResult;
     * otherwise it starts at once.
     */
    private void getWriteRequest() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getBaseContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {


                String[] mStringArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(mStringArray, WRITE_REQUEST_CODE);
            } else {
                downloadApk();
            }
        } else {
            downloadApk();
        }
    }
    /**
     * The progress timer starts only when update data holds a URL; with no data a failure toast is
     * shown instead.
     */
    private void downloadApk(){
        downloadFile = new DownloadFile(getApplicationContext());
        if (app.updateResult.getResultData() != null) {
            downloadFile.download(app.updateResult.getResultData().getUrl());
            setTimer();
        }else{
            UyToast.uyToast(getApplicationContext(), getString(R.string.operationFailed));
        }
    }

    private void updateDialog() {
        L.e("update dialog");
        // The message comes from app.updateResult. Confirm opens UpdatePageActivity rather than
        // calling downloadApk, and cancel only dismisses the dialog.
        new SweetAlertDialog(this)
                .setTitleText(getString(R.string.findNewVersion_))
                .setContentText(app.updateResult.getResultData().getMsg())
                .setConfirmText(getString(R.string.update))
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
                        startActivity(new Intent(MainActivity.this, UpdatePageActivity.class));
                        sweetAlertDialog.cancel();
                    }
                })
                .show();
    }
}
