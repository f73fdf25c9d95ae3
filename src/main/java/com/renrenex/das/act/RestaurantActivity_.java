/*
 * Shows one shop's page: a header with the shop's name, minimum order and delivery fee, and three
 * tabs (menu, comments, details) in a ViewPager. initWidget reads the shop id and eKey from the
 * intent, seeds the shared Order from the selected shop and builds the tabs. onResume then asks
 * for the shop state each time, and its reply (request code 2) fills the GlobalInfo freight
 * settings. That reply also decides from the opening hours, the shop state and the area's busy
 * flag whether the shop is open, and hands this verdict to the menu fragment before it loads the
 * menu. The submit button checks login, item count and minimum order before opening the payment
 * page.
 */
package com.renrenex.das.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.renrenex.das.GlobalInfo;
import com.renrenex.das.R;
import com.renrenex.das.adapter.RefreshOrderListener;
import com.renrenex.das.adapter.TabPagerAdapter;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.constant.Order;
import com.renrenex.das.entity.BaseJson;
import com.renrenex.das.entity.FoodInfo;
import com.renrenex.das.entity.RestaurantJson;
import com.renrenex.das.fragment.ShopCommentFragment;
import com.renrenex.das.fragment.ShopDetailsFragment;
import com.renrenex.das.fragment.ShopFragment;
import com.renrenex.das.modal.MenuGroup;
import com.renrenex.das.modal.RestaurantResult;
import com.renrenex.das.modal.ShopInfo;
import com.renrenex.das.modal.ShopStateResult;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.LoadingDialog;
import com.renrenex.das.tool.LocationUtil;
import com.renrenex.das.tool.Params;
import com.renrenex.das.tool.Phone;
import com.renrenex.das.tool.WaitingDialog;
import com.renrenex.das.utils.PrefUtil;
import com.renrenex.das.view.UserCenterItemLayout;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.plugin.viewpagerindicator.TabPageIndicator;
import com.nordavex.base.plugin.viewpagerindicator.UnderlinePageIndicatorEx;
import com.nordavex.base.utils.L;
import com.nordavex.base.view.UyTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 *
 * Restaurant package shoping item function activity
 *
 * 主要功能:
 *     1-1:  商店基本信息
 *     1-2:  商店菜单
 *
 *     1-3:  商店是否营业
 *     1-4:  商店服务时间
 *     1-5:  商店配送费用
 *
 *
 *     1-6:  菜单搜索
 *
 */
@SuppressWarnings("ALL")
public class RestaurantActivity_ extends BaseActivity implements RefreshOrderListener,AdapterView.OnItemClickListener{

    private TextView shoppingState;
    private ImageView back;

    /**
     * Set to this activity in initWidget and used as the Context for dialogs and intents started
     * from callbacks.
     */
    private RestaurantActivity_ instance;
    /**
     * Shop id from the intent extra "key"; it is sent as shopId in the state request and stored as
     * the order's shop id.
     */
    private String key;
    private RestaurantJson restaurantJson;
    /**
     * Filled only by a request-1 reply, with a local "all" group put first in its menu groups.
     */
    private RestaurantResult restaurantResult;
    private ShopInfo shopInfo; // 商店信息

    private UyTextView minimumText,frightPrice_,titleText,minPrice,frightPrice; // 起送价格
    private TextView timeText,stateTxt;
    private ImageView restaurantIcon;

    private List<String[]>mContentList;

    /**
     * Built once in initWidget before init runs, because retryMethod adds to it.
     */
    private RequestParams params;
    private BitmapUtils bitmapUtils;
    private List<FoodInfo>foodInfo;

    private ArrayList<Fragment>fragments;
    private TabPagerAdapter adapter;

    private ViewPager mPager;
    private UnderlinePageIndicatorEx mUnderlinePageIndicator;

    private TabPageIndicator mTabPageIndicator;

    private ShopFragment shopFragment;

    /**
     * Dismissed when a request-2 or request-3 reply arrives.
     */
    private LoadingDialog loadingDialog; // 等待框

    @Override
    public int getContentView() {
        return R.layout.activity_resturant_;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {

        // Any exception during setup, such as a non-numeric shop_addprice in Float.valueOf, shows
        // the error page instead of ending the activity.
        try{

            initTop(getResources().getString(R.string.restaurants), getResources().getDrawable(R.drawable.more),
                    getResources().getDrawable(R.mipmap.search));

            key=getIntent().getStringExtra("key");
            eKey=getIntent().getIntExtra("eKey",0);
            // The shop comes from a shared static rather than the intent, so it may be null. Every
            // use below checks for null first.
            shopInfo= Constants.SELECT_SHOP;

            L.e("key -->>"+key);
            L.e("eKey --->>>"+eKey);
            mList=(ListView)findViewById(R.id.mListView);

            frightPrice_=(UyTextView)findViewById(R.id.frightPrice_);
            timeText=(TextView)findViewById(R.id.timeText);
            stateTxt=(TextView)findViewById(R.id.restaurantPhone);
            minimumText=(UyTextView)findViewById(R.id.detailsButton);
            shoppingState=(UyTextView)findViewById(R.id.shoppingState);
            restaurantIcon=(ImageView)findViewById(R.id.restaurantIcon);
            titleText=(UyTextView)findViewById(R.id.restaurantTitle);
            minPrice=(UyTextView)findViewById(R.id.minPrice);
            frightPrice=(UyTextView)findViewById(R.id.frightPrice);

            attentionBtn=(Button)findViewById(R.id.attentionBtn);
            attentionBtn.setOnClickListener(this);

            loadingDialog=new LoadingDialog(this);
            instance=this;
            stateTxt.setText(getString(R.string.noShopping));
            // eKey 0, the default, empties the shared order so a fresh visit starts a new cart;
            // any other value keeps the items already in it.
            if(eKey==0)Order.cleanOrder();
            // The empty-string prefix turns a missing key into the text "null" rather than passing
            // null.
            Order.getOrder().setShopID("" + key);
            if(shopInfo!=null)
            {
                Order.getOrder().setShopName(""+shopInfo.getShop_name());
                Order.getOrder().setShoppingCost(Float.valueOf(shopInfo.getShop_addprice()));
                Order.getOrder().setMinumPrice(shopInfo.getShop_dispatch_price());
            }

            params= Params.getParams(this);

            bitmapUtils=new BitmapUtils(this);
            // The same default icon is shown while the shop picture loads and when loading fails.
            bitmapUtils.configDefaultLoadFailedImage(getResources().getDrawable(R.mipmap.default_icon));
            bitmapUtils.configDefaultLoadingImage(getResources().getDrawable(R.mipmap.default_icon));
            foodInfo=new ArrayList<FoodInfo>();

            // init needs params from above, and setupViews needs the adapter that initData builds,
            // so these three calls must stay in this order.
            init();
            initData();
            setupViews();
        }catch (Exception e)
        {
            showErrorPage();
        }
    }

    private void initData(){
        mContentList=new ArrayList<>();

        String[] tabTitles=getResources().getStringArray(R.array.restaurantTap);
        fragments=new ArrayList<>();
        // The menu fragment must stay at index 0, because the state reply casts fragments.get(0)
        // to ShopFragment.
        shopFragment=new ShopFragment();
        fragments.add(shopFragment);
        fragments.add(new ShopCommentFragment());
        fragments.add(new ShopDetailsFragment());
        adapter=null;
        adapter=new TabPagerAdapter(getSupportFragmentManager(),fragments,Arrays.asList(tabTitles));

    }
    private void setupViews() {
        mPager = (ViewPager) findViewById(R.id.message_viewpager);
        // A limit of 3 is at least the number of tabs, so none of the three fragments is torn down
        // when the user switches tabs.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(adapter);

        mTabPageIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        mTabPageIndicator.setViewPager(mPager);

        mUnderlinePageIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.underline_indicator);
        mUnderlinePageIndicator.setViewPager(mPager);
        mUnderlinePageIndicator.setFades(false);

        // Page changes reported to the tab indicator are passed on to the underline indicator, so
        // the underline follows the selected tab.
        mTabPageIndicator.setOnPageChangeListener(mUnderlinePageIndicator);
        mPager.setCurrentItem(0);
    }

    /**
     * Read from the intent extra "eKey"; only the zero test in initWidget uses it.
     */
    private int eKey=0;
    /**
     * Result of the last state reply; it is false until that reply says the shop is open and the
     * area is not busy.
     */
    private boolean shopIsOpen=false;

    // 获取商店营业状态
    private void getShopState()
    {
        L.e("get shop state");
        // The shop id and area id form the body; request code 2 routes the reply to the state
        // branch of onSuccess.
        int areaId= LocationUtil.getInstance().getAreaId(this);
        RequestParams params= Params.getParams(this);
        params.addBodyParameter("shopId",key);
        params.addBodyParameter("areaId",""+areaId);
        HttpTools.httpRequest("https://api.foodapp.example/api/app/v1.2/shopState","POST",params,this,2);
    }



    @Override
    protected void onResume() {
        super.onResume();
        L.e("Res onResume");

        // Checked on every resume, so logging in on another page shows the button when the user
        // comes back.
        if(PrefUtil.getBooleanPref(this,"isLogin"))
        {
            attentionBtn.setVisibility(View.VISIBLE);
        }else
            attentionBtn.setVisibility(View.GONE);
        // Asked again on every resume, so open status and freight settings are current each time
        // the page returns.
        getShopState();
        if(shopInfo!=null&&bitmapUtils!=null)bitmapUtils.display(restaurantIcon,"https://images.foodapp.example/"+shopInfo.getShop_pic_small());
    }

    @Override
    public void retryMethod() {
        super.retryMethod();
        // Adds the shop id as "id" to the shared params only when a key was given.
        if (key != null)
            params.addBodyParameter("id", key);
    }

    @Override
    public void itemClick(View view) {
        super.itemClick(view);
        switch (view.getId()) {
            case R.id.rightIcon:
                // The search page gets 1 under "key" and the shop id under "key_".
                Intent intent = new Intent(instance, SearchActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("key_", key);
                startActivity(intent);
                break;
            case R.id.shopPhoneItem:
                UserCenterItemLayout userCenterItemLayout = (UserCenterItemLayout)view;
                L.e("activity shop item --->>>>"+userCenterItemLayout.getTitleText().getText().toString());
                // The item's title text is the number that is dialled.
                Phone.callPhone(instance, userCenterItemLayout.getTitleText().getText().toString());
                break;
        }
    }

    private Button attentionBtn;

    // 初始化信息

    private void init() {
        if(shopInfo!=null) {
            getHeaderLayout().setTitle(shopInfo.getShop_name());
            titleText.setText(shopInfo.getShop_name());
            // Minimum order and delivery fee come from the selected shop here; the state reply
            // later overwrites the fee label.
            minPrice.setText(String.format(getString(R.string.minimum),shopInfo.getShop_dispatch_price()));
            frightPrice.setText(String.format(getString(R.string.shippingCost),shopInfo.getShop_addprice()));
        }
        retryMethod();
    }

    // 访问网络信息返回结果处理
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
        super.onSuccess(responseInfo, orderNum);
        L.e("result --->>" + responseInfo.result);
        // Code 1 parses the shop result and puts a group with id 0 and the "all" label at index 0,
        // so it lists first; any parse error shows the error page.
        if (orderNum == 1) {
            try {
                Gson gson = new Gson();
                restaurantResult = gson.fromJson(responseInfo.result, RestaurantResult.class);
                MenuGroup menuGroup=new MenuGroup();
                menuGroup.setGroup_id(0);
                menuGroup.setGroup_name(getString(R.string.all));
                restaurantResult.getResultData().getMenuGroup().add(0, menuGroup);
                showContentPage();
            } catch (Exception e) {
                showErrorPage();
            }
        }

        if(orderNum==2)
        {
            // Dismissed before parsing, so the dialog closes even when the reply cannot be read.
            loadingDialog.dismiss();
            try{
                Gson gson=new Gson();
                // 获取信息
                ShopStateResult shopState=gson.fromJson(responseInfo.result,ShopStateResult.class);

                GlobalInfo.freight_type=shopState.getResultData().getArea().getArea_freight_type();
                GlobalInfo.by_distance_freight=shopState.getResultData().getArea().getBy_distance_freight();
                // Set to 1 when either freight_type or by_distance_freight is 1; for example, type
                // 0 with distance freight 1 gives 1. initSub skips its minimum-order check unless
                // this is 0.
                GlobalInfo.is_compute_freight=GlobalInfo.freight_type==1||GlobalInfo.by_distance_freight==1?1:0; // 是否需要计算运费

                GlobalInfo.starting_distance=shopState.getResultData().getArea().getStarting_distance();
                GlobalInfo.add_onekm_price=shopState.getResultData().getArea().getAdd_onekm_price();
                GlobalInfo.shop_addprice=Float.parseFloat(shopState.getResultData().getShop().getShop_addprice());
                // Cleared on each state reply, so an address picked earlier is not carried into
                // this shop's order.
                GlobalInfo.selectedAddress=null;
                Double latitude=shopState.getResultData().getShop().getShop_position_lat();
                Double longitude=shopState.getResultData().getShop().getShop_position_lng();
                GlobalInfo.selectedShopAddress=new LatLng(latitude,longitude);

                // The fee label is shown as the parsed float, so "5" from the server appears as
                // "5.0".
                frightPrice.setText(String.format(getString(R.string.shippingCost),String.valueOf(GlobalInfo.shop_addprice)));

                // The freight globals above are set whatever the result code; the order cost, open
                // state and fragment update only when it is 1.
                if(shopState.getResultCode()==1)
                {
                    Order.getOrder().setShoppingCost(Float.valueOf(shopState.getResultData().getShop().getShop_addprice()));

                    // 1 means within hours, -1 means not yet open, and -2 means closed for the day
                    // or unreadable hours.
                    int state=operateOpenTime(shopState.getResultData().getShop().getShop_opentime());
                    L.e("state --->>>>"+state);
                    // 状态不好
                    if(state!=1||Integer.valueOf(shopState.getResultData().getShop().getShop_state())!=1)
                    {
                        shopIsOpen=false;
                        L.e("isOpen -->>>false");
                        stateTxt.setText(getString(R.string.noShopping));
                        // The warning text is chosen by priority: -1 gives "will start" even if
                        // shop_state is also not 1; otherwise a shop_state other than 1 gives
                        // "resting"; what remains, state -2, gives "off work".
                        String warnTxt;
                        if(state==-1)
                            warnTxt=getString(R.string.willStart);
                        else if(Integer.valueOf(shopState.getResultData().getShop().getShop_state())!=1)
                            warnTxt=getString(R.string.isRest);
                        else
                            warnTxt=getString(R.string.offWork);
                        WaitingDialog dialog=new WaitingDialog(instance, warnTxt);
                        dialog.show();
                    }else
                    {
                        shopIsOpen=true;
                        L.e("isOpen -->>>true");
                        stateTxt.setText(getString(R.string.isShopping));
                    }
                    // A busy area overrides everything else: even an open shop is marked closed
                    // and the state becomes 3, so a second dialog can follow the closed-shop
                    // dialog.
                    if(shopState.getResultData().getArea().getArea_is_busy()==1)
                    {
                        shopIsOpen=false;
                        state=3;
                        String warnTxt=getString(R.string.noByker);
                        WaitingDialog dialog=new WaitingDialog(instance, warnTxt);
                        dialog.show();
                    }
                    if(shopFragment!=null)
                    {
                        L.e("shop fragmentb --->>"+shopIsOpen);
                        ShopFragment fragment=(ShopFragment)fragments.get(0);
                        fragment.setShopIsOpen(shopIsOpen);
                        // The open flag is set before loadData(key), and the state is passed after
                        // it.
                        fragment.loadData(key);
                        fragment.setShopState(state,shopIsOpen);
                    }
                }

            }catch (Exception e)
            {
                // Parse errors here are only logged; the page keeps its previous labels and no
                // error page is shown.
                L.e("orderNum 2 error -->>"+e.toString());
            }
        }
        // Code 3 is the save reply. State 1 lights the save icon and toasts success, state 2
        // toasts "already saved", other states do nothing, and a parse failure toasts "save
        // failed".
        if (orderNum == 3) {
            loadingDialog.dismiss();
            try {
                Gson gson = new Gson();
                BaseJson baseJson = gson.fromJson(responseInfo.result, BaseJson.class);
                if (baseJson.getState() == 1){
                    initSavedButton(true);
                    UyToast.uyToast(this,getString(R.string.savedSuccess));
                }else if(baseJson.getState()==2)
                {
                    UyToast.uyToast(this,getString(R.string.alreadySaved));
                }
            }catch (Exception e)
            {
                UyToast.uyToast(this,getString(R.string.savedFailed));
            }
        }
    }
    // 收藏信息
    private void initSavedButton(boolean isSaved)
    {
        // Replaces the right header icon, which initTop set to the search image.
        if(isSaved)
        {
            getHeaderLayout().setRightIconSrc(getResources().getDrawable(R.mipmap.saved_light));
        }else
        {
            getHeaderLayout().setRightIconSrc(getResources().getDrawable(R.mipmap.saved_dark));
        }
    }

    @Override
    public void onFailure(int orderNum) {
        super.onFailure(orderNum);
        // Any failed request, including the state refresh on each resume, replaces the page with
        // the error page.
        showErrorPage();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId())
        {
            case R.id.subButton: // 提交订单

                initSub();

                break;
            case R.id.showDialog:

                break;
            case R.id.allLayout:

                break;
            // The attention button only logs.
            case R.id.attentionBtn:
                L.e("attention btn");

                break;
        }

    }

    private void initSub(){
        if(!PrefUtil.getBooleanPref(this,"isLogin"))
        {
            UyToast.uyToast(this, getString(R.string.noLogin));
            startActivity(new Intent(this,SignPageActivity.class));
        }else if(Order.getOrder().getCount()==0)
        {
            UyToast.uyToast(this,getString(R.string.noOrder));
        }else{
            // The minimum is checked only when freight is not computed and the shop is known,
            // against the order sum minus its shipping cost. With sum 25 and shipping 5, goods
            // total 20, so a minimum of "20" passes and "30" shows the toast.
            if(GlobalInfo.is_compute_freight==0&&shopInfo!=null&&(Order.getOrder().getSum()-Order.getOrder().getShoppingCost()<Float.parseFloat(shopInfo.getShop_dispatch_price()))){
                UyToast.uyToast(this,String.format(getString(R.string.notEnoughMinmum),String.valueOf(shopInfo.getShop_dispatch_price())));
            }
            else{
                Intent intent=new Intent(instance,PayPageActivity.class);
                startActivity(intent);
            }
        }
    }


    @Override
    public void onRefresh() {
        // The order-refresh callback only logs here.
        L.e("onRefresh");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }




    // 判断配送时间对不对

    private int operateOpenTime(String oTime){
        // Expects "start,end" before the first "=", with times as HMM or HHMM. For "930,2200=…",
        // 8:45 gives -1, 12:00 gives 1 and 22:10 gives -2. Null input, a missing comma or
        // non-digits give -2.
        if(oTime==null)return -2;
        try{
            String []arr00=oTime.split("=");
            String []arr02=arr00[0].split(",");

            String startTime=arr02[0];
            String endTime=arr02[1];

            String startTime01,startTime02,endTime01,endTime02;

            // A three-character time takes one digit for the hour and the rest for minutes; any
            // other length takes two digits for the hour.
            if(startTime.length()==3)
            {
                startTime01=startTime.substring(0,1);
                startTime02=startTime.substring(1);
            }else
            {
                startTime01=startTime.substring(0,2);
                startTime02=startTime.substring(2);
            }


            if(endTime.length()==3)
            {
                endTime01=endTime.substring(0,1);
                endTime02=endTime.substring(1);
            }else
            {
                endTime01=endTime.substring(0,2);
                endTime02=endTime.substring(2);
            }

            Calendar calendar=Calendar.getInstance();
            int hour=calendar.get(Calendar.HOUR_OF_DAY);
            int minutes=calendar.get(Calendar.MINUTE);
            // Hours are compared first and minutes only when hours are equal, so the exact start
            // or end minute counts as open. A range such as "1800,0200" does not wrap past
            // midnight: at 23:00 the end hour 2 is below 23, giving -2.
            if(Integer.valueOf(startTime01)>hour)return -1;
            else if(Integer.valueOf(startTime01)==hour&&Integer.valueOf(startTime02)>minutes)return -1;
            if(Integer.valueOf(endTime01)<hour)return -2;
            else if(Integer.valueOf(endTime01)==hour&&Integer.valueOf(endTime02)<minutes)return -2;

            return 1;
        }catch (Exception e)
        {
            return -2;
        }
    }
}
