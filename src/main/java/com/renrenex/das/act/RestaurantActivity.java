/*
 * Shows one shop's menu, with a list of groups beside a list of dishes, keeps the cart totals in
 * the bottom bar, and leads to checkout. initWidget takes the shop from Constants.SELECT_SHOP and
 * the "key" and "eKey" extras, seeds the shared order from Order.getOrder(), and calls init, which
 * fills the header and sends the menu request through retryMethod. Replies come back to onSuccess
 * under a request number: 1 for the menu, 2 for the shop state and 3 for saving the shop. A menu
 * reply starts a state request, and the open flag from that reply is passed to the dish adapter.
 * Adapter callbacks through onRefresh and the cart dialog's dismiss both run initOrder again to
 * redraw the totals.
 */
package com.renrenex.das.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renrenex.das.R;
import com.renrenex.das.adapter.RefreshOrderListener;
import com.renrenex.das.adapter.MenuItemAdapter;
import com.renrenex.das.adapter.RestaurantMenuAdapter;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.constant.Order;
import com.renrenex.das.entity.BaseJson;
import com.renrenex.das.entity.FoodInfo;
import com.renrenex.das.entity.RestaurantJson;
import com.renrenex.das.modal.MenuGroup;
import com.renrenex.das.modal.MenuList;
import com.renrenex.das.modal.RestaurantResult;
import com.renrenex.das.modal.ShopInfo;
import com.renrenex.das.modal.ShopStateResult;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.LoadingDialog;
import com.renrenex.das.tool.Params;
import com.renrenex.das.tool.ShoppingCartDialog;
import com.renrenex.das.utils.PrefUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.utils.L;
import com.nordavex.base.view.UyTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RestaurantActivity extends BaseActivity implements
        RefreshOrderListener, AdapterView.OnItemClickListener {

    private ListView rightList;

    private ShoppingCartDialog shoppingCartDialog;

    private LinearLayout showDialogLayout, allLayout;

    private MenuItemAdapter dishAdapter;

    private RestaurantMenuAdapter menuAdapter;

    private List<FoodInfo> foodInfo;

    private UyTextView countText, sumText, frightPrice_;

    private RestaurantJson restaurantJson;

    private UyTextView titleText;

    private TextView timeText, stateTxt, shoppingState;

    private UyTextView frightPrice, minPrice, subButton, minimumText;

    private BitmapUtils bitmapUtils;

    private ImageView restaurantIcon;

    /**
     * Starts false, so dishes show as closed until a state reply with result code 1 sets it. Its
     * value is passed to each new MenuItemAdapter through setOpen.
     */
    private boolean shopIsOpen = false;

    /**
     * Rebuilt on each retryMethod call, so body parameters from an earlier attempt are not carried
     * over.
     */
    private RequestParams params;

    /**
     * Holds the same object as this; the anonymous item listener uses it because this inside that
     * listener is the listener itself.
     */
    private RestaurantActivity instance;

    private LoadingDialog loadingDialog;

    /**
     * The shop id from the intent. It is sent as "id" for the menu, "shopId" for the state and
     * "shopID" for saving.
     */
    private String key;

    /**
     * Set by the menu reply, with the "all" group inserted at index 0, so the group list positions
     * match this object's group list.
     */
    private RestaurantResult restaurantResult;

    private ShopInfo shopInfo;

    /**
     * Defaults to 0 when the extra is missing; 0 clears the order before it is seeded, and any
     * other value keeps the items already in it.
     */
    private int eKey = 0;

    @Override
    public int getContentView() {
        return R.layout.activity_restaurant;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        // Any exception thrown during setup, including one raised inside init, ends in the catch
        // below, which shows the error page instead of a half-built screen.
        try
        {
            initTop(getResources().getString(R.string.restaurants), getResources().getDrawable(R.drawable.more), getResources().getDrawable(R.mipmap.search));
            key = getIntent().getStringExtra("key");
            eKey = getIntent().getIntExtra("eKey", 0);

            shopInfo = Constants.SELECT_SHOP;

            L.e("key -->>" + key);
            L.e("eKey --->>>" + eKey);

            mList = (ListView) findViewById(R.id.mListView);
            rightList = (ListView) findViewById(R.id.rightListView);
            showDialogLayout = (LinearLayout) findViewById(R.id.showDialog);
            sumText = (UyTextView) findViewById(R.id.altogether);
            countText = (UyTextView) findViewById(R.id.orderCount);
            frightPrice_ = (UyTextView) findViewById(R.id.frightPrice_);
            timeText = (TextView) findViewById(R.id.timeText);
            stateTxt = (TextView) findViewById(R.id.restaurantPhone);
            minimumText = (UyTextView) findViewById(R.id.detailsButton);
            shoppingState = (UyTextView) findViewById(R.id.shoppingState);
            restaurantIcon = (ImageView) findViewById(R.id.restaurantIcon);
            titleText = (UyTextView) findViewById(R.id.restaurantTitle);
            minPrice = (UyTextView) findViewById(R.id.minPrice);
            frightPrice = (UyTextView) findViewById(R.id.frightPrice);
            subButton = (UyTextView) findViewById(R.id.subButton);
            subButton.setOnClickListener(this);

            allLayout = (LinearLayout) findViewById(R.id.allLayout);
            allLayout.setOnClickListener(this);

            loadingDialog = new LoadingDialog(this);

            showDialogLayout.setOnClickListener(this);

            shoppingCartDialog = new ShoppingCartDialog(this);

            instance = this;

            stateTxt.setText(getString(R.string.noShopping));

            // Closing the cart dialog redraws the totals, since items may have been changed in it.
            // Its submit action closes the dialog and then runs the same checks as the submit
            // button.
            shoppingCartDialog.setDialogDismiss(new ShoppingCartDialog.DialogDismiss() {
                @Override
                public void onDismiss() {
                    initOrder();
                }

                @Override
                public void dialogOnSub() {
                    shoppingCartDialog.dismiss();
                    initSub();
                }
            });

            if (eKey == 0)
                Order.cleanOrder();

            if (shopInfo != null) {
                Order.getOrder().setShopID(shopInfo.getShop_id() + "");
                Order.getOrder().setShopName(shopInfo.getShop_name() + "");
                // Float.valueOf throws on a shipping price that is not numeric, which lands in the
                // outer catch. The state reply later replaces this cost.
                Order.getOrder().setShoppingCost(Float.valueOf(shopInfo.getShop_addprice()));
                Order.getOrder().setMinumPrice(shopInfo.getShop_dispatch_price());
            }

            params = Params.getParams(this);

            bitmapUtils = new BitmapUtils(this);
            bitmapUtils.configDefaultLoadFailedImage(getResources().getDrawable(R.mipmap.default_icon));
            bitmapUtils.configDefaultLoadingImage(getResources().getDrawable(R.mipmap.default_icon));

            foodInfo = new ArrayList<>();


            // Clicks before the menu reply do nothing, because menuAdapter is still null. Position
            // 0 is the inserted "all" group with id 0 and shows the whole menu. Any other group
            // shows only the entries its goods list points to. This callback runs outside the try
            // block, so a bad index throws here.
            rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    if (menuAdapter != null) {
                        menuAdapter.setSelectedPosition(position);
                        menuAdapter.notifyDataSetChanged();
                        MenuGroup group = restaurantResult.getResultData().getMenuGroup().get(position);
                        if (group.getGroup_id() == 0) {
                            dishAdapter = new MenuItemAdapter(RestaurantActivity.this,
                                    restaurantResult.getResultData().getMenuList(), true);
                            dishAdapter.setOpen(shopIsOpen);
                            dishAdapter.setRefreshOrderListener(instance);
                            mList.setAdapter(dishAdapter);
                        } else {
                            if (group.getGoods() != null) {
                                // For example, goods ["0","3"] builds a list holding menu entries
                                // 0 and 3. A group whose goods are null is highlighted, but the
                                // dish list keeps its previous adapter.
                                List<MenuList> list = restaurantResult.getResultData().getMenuList();
                                List<MenuList> tempList = new ArrayList<>();
                                // goods entries are indexes into the full menu list
                                for (String goodsId : group.getGoods()) {
                                    tempList.add(list.get(Integer.valueOf(goodsId)));
                                }
                                dishAdapter = new MenuItemAdapter(RestaurantActivity.this, tempList,
                                        true);
                                dishAdapter.setOpen(shopIsOpen);
                                dishAdapter.setRefreshOrderListener(instance);
                                mList.setAdapter(dishAdapter);
                            }
                        }
                    }
                }
            });
            // init reads shopInfo without a null check, so a missing shop ends in the catch and
            // shows the error page.
            init();

        }catch (Exception e)
        {
            showErrorPage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the open state, shipping cost and totals are
        // fetched again.
        getShopState();
        // onResume runs after initWidget, so shopInfo comes from Constants.SELECT_SHOP. Without a
        // shop, or when initWidget failed before bitmapUtils was created, no icon is shown.
        if (shopInfo != null && bitmapUtils != null)
            bitmapUtils.display(restaurantIcon, "https://media.foodapp.example/" + shopInfo.getShop_pic_small());
    }

    /**
     * Uses a local params object under request number 2, so the field used for the menu request is
     * not changed.
     */
    private void getShopState() {
        RequestParams params = Params.getParams(this);
        params.addBodyParameter("shopId", key);
        HttpTools.httpRequest("http://api.foodapp.example/api/app/v1.2/shopState", "POST", params, this, 2);
    }

    /**
     * Request number 1. The loading page stays up until onSuccess shows the content or onFailure
     * shows the error page. When key is null the request goes out with no id.
     */
    @Override
    public void retryMethod() {
        super.retryMethod();
        // Each retry starts from fresh params, so the menu request carries "id" once.
        params = Params.getParams(this);
        if (key != null)
            params.addBodyParameter("id", key);
        HttpTools.httpRequest("http://api.foodapp.example/api/app/v1.2/shopMenu", "POST", params, this, 1);
        showLoadingPage();
    }

    @Override
    public void itemClick(View view) {
        super.itemClick(view);
        if (view.getId() == R.id.rightIcon) {
            // Saving a shop needs a login; without one the no-login toast is shown.
            if (isLogin) {
                RequestParams params = Params.getParams(this);
                params.addBodyParameter("userID", PrefUtil.getStringPref(this, "userID"));
                params.addBodyParameter("shopID", key);
                // Request number 3; the matching branch in onSuccess closes the loading dialog
                // opened below.
                HttpTools.httpRequest("http://api.foodapp.example/api/app/ShopSaved/save", "POST", params, this, 3);
                loadingDialog.showDialog();
            } else {
                UyToast.uyToast(this, getString(R.string.noLogin));
            }
        }
    }

    /**
     * Called once from initWidget, after the views are found and shopInfo is set. It ends by
     * sending the first menu request.
     */
    private void init() {
        getHeaderLayout().setTitle(shopInfo.getShop_name());
        titleText.setText(shopInfo.getShop_name());
        minPrice.setText(String.format(getString(R.string.minimum),
                shopInfo.getShop_dispatch_price()));
        frightPrice.setText(String.format(getString(R.string.shippingCost), shopInfo.getShop_addprice()));

        initOrder();
        retryMethod();
    }

    /**
     * Takes the shipping cost away from the order sum so that only the goods are compared with the
     * minimum. For example, sum 35 and shipping 5 give 30; against a minimum of 30 the button
     * shows the pay text, and against 31 it shows the minimum. Float.valueOf throws on a minimum
     * that is not numeric. The onRefresh and dismiss paths call this outside any try block.
     */
    private void initOrder() {
        L.e("sum --->>>>" + Order.getOrder().getSum());
        if ((Order.getOrder().getSum() - Order.getOrder().getShoppingCost()) >= Float.valueOf(shopInfo.getShop_dispatch_price())) {
            subButton.setText(getString(R.string.pay));
        } else {
            subButton.setText(String.format(getString(R.string.minimum), shopInfo.getShop_dispatch_price()));
        }
        sumText.setText("￥" + Order.getOrder().getSum());
        countText.setText(Order.getOrder().getCount() + "");
        frightPrice_.setText(String.format(getString(R.string.shippingCost), Order.getOrder().getShoppingCost() + ""));
        if (dishAdapter != null) {
            dishAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each request number is checked on its own, so one reply runs exactly one branch.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
        super.onSuccess(responseInfo, orderNum);
        L.e("result --->>" + responseInfo.result);
        if (orderNum == 1) {
            try {
                Gson gson = new Gson();
                restaurantResult = gson.fromJson(responseInfo.result, RestaurantResult.class);

                L.e("menu -->>>" + restaurantResult.getResultData().getMenuList().size());
                L.e("group ----->>>" + restaurantResult.getResultData().getMenuGroup().size());

                // The inserted group with id 0 shifts every server group down by one position, and
                // the group click handler depends on that. A retry parses a fresh result, so the
                // "all" group is never added twice.
                MenuGroup group = new MenuGroup();
                group.setGroup_id(0);
                group.setGroup_name(getString(R.string.all));
                restaurantResult.getResultData().getMenuGroup().add(0, group);
                menuAdapter = new RestaurantMenuAdapter(this,
                        restaurantResult.getResultData().getMenuGroup());
                rightList.setAdapter(menuAdapter);
                // shopIsOpen may still be false here; the state request below sets the real value
                // on this adapter.
                dishAdapter = new MenuItemAdapter(this, restaurantResult.getResultData().getMenuList(),
                        shopIsOpen);
                dishAdapter.setRefreshOrderListener(this);
                mList.setAdapter(dishAdapter);
                getShopState();
                showContentPage();
            } catch (Exception e) {
                showErrorPage();
            }
        }
        if (orderNum == 2) {
            loadingDialog.dismiss();
            try {
                Gson gson = new Gson();
                ShopStateResult stateJson = gson.fromJson(responseInfo.result, ShopStateResult.class);
                // Any result code other than 1 leaves the open flag, the shipping cost and the
                // totals unchanged.
                if (stateJson.getResultCode() == 1) {
                    Order.getOrder().setShoppingCost(Float.valueOf(stateJson.getResultData().getShop().getShop_addprice()));
                    int state = operateOpenTime(stateJson.getResultData().getShop().getShop_opentime());
                    // The shop counts as open only when the current time is inside its hours and
                    // its state is 1. A state that is not numeric throws and shows the failure
                    // toast.
                    if (state == 1 && Integer.valueOf(stateJson.getResultData().getShop().getShop_state()) == 1) {
                        shopIsOpen = true;
                        L.e("isOpen -->>>true");
                        stateTxt.setText(getString(R.string.isShopping));
                    } else {
                        shopIsOpen = false;
                        L.e("isOpen -->>>false");
                        stateTxt.setText(getString(R.string.noShopping));
                    }
                    if (dishAdapter != null) {
                        dishAdapter.setOpen(shopIsOpen);
                        dishAdapter.notifyDataSetChanged();
                    }
                    initOrder();
                }
            } catch (Exception e) {
                UyToast.uyToast(this, getString(R.string.operationFailed));
            }
        }
        // State 1 lights the saved icon; state 2 only shows a toast. Any other state gives no
        // feedback.
        if (orderNum == 3) {
            loadingDialog.dismiss();
            try {
                Gson gson = new Gson();
                BaseJson stateJson = gson.fromJson(responseInfo.result, BaseJson.class);
                if (stateJson.getState() == 1) {
                    initSavedButton(true);
                    UyToast.uyToast(this, getString(R.string.savedSuccess));
                } else if (stateJson.getState() == 2) {
                    UyToast.uyToast(this, getString(R.string.alreadySaved));
                }
            } catch (Exception e) {
                UyToast.uyToast(this, getString(R.string.savedFailed));
            }
        }
    }

    private void initSavedButton(boolean isSaved) {
        if (isSaved) {
            getHeaderLayout().setRightIconSrc(getResources().getDrawable(R.mipmap.saved_light));
        } else {
            getHeaderLayout().setRightIconSrc(getResources().getDrawable(R.mipmap.saved_dark));
        }
    }

    /**
     * Any failed request, including the state or save requests, swaps the content for the error
     * page.
     */
    @Override
    public void onFailure(int orderNum) {
        super.onFailure(orderNum);
        showErrorPage();
    }

    /**
     * The cart area and the whole bottom bar both open the cart dialog.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.showDialog:
                shoppingCartDialog.show_();
                break;
            case R.id.allLayout:
                shoppingCartDialog.show_();
                break;
            case R.id.subButton:
                initSub();
                break;
        }
    }

    /**
     * Checks run in order: login from preferences, then a non-empty order, then the minimum, and
     * only then the pay page opens. Each failed check shows a toast and stops.
     */
    private void initSub() {
        if (!PrefUtil.getBooleanPref(this, "isLogin")) {
            UyToast.uyToast(this, getString(R.string.noLogin));
            startActivity(new Intent(this, SignPageActivity.class));
        } else {
            if (Order.getOrder().getCount() == 0) {
                UyToast.uyToast(this, getString(R.string.noOrder));
                return;
            }
            // This uses parseFloat, while initOrder uses Float.valueOf. Both throw on a minimum
            // price that is not numeric, and this call is not inside a try block. Without a
            // selected shop there is no minimum to check.
            if (shopInfo != null && (Order.getOrder().getSum() - Order.getOrder().getShoppingCost())
                    < Float.parseFloat(shopInfo.getShop_dispatch_price())) {
                UyToast.uyToast(this, String.format(getString(R.string.notEnoughMinmum),
                        shopInfo.getShop_dispatch_price()));
                return;
            }
            startActivity(new Intent(this, PayPageActivity.class));
        }
    }

    /**
     * Called by the dish adapters after an item's count changes, so the bottom bar follows the
     * order.
     */
    @Override
    public void onRefresh() {
        L.e("onRefresh");
        initOrder();
    }

    /**
     * Highlights the tapped group through refresh. menuAdapter must already exist, or this throws.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        L.e("item is clicked --->>>" + position);
        menuAdapter.setSelectedPosition(position);
        menuAdapter.refresh();
    }

    /**
     * Checks the current time against an opening time of the form "HMM,HMM=...".
     * Returns 1 when open, -1 before opening, -2 after closing or when unknown.
     */
    private int operateOpenTime(String openTime) {
        if (openTime == null)
            return -2;
        // Only the text before the first "=" is read, and only its first two comma-separated
        // times. With no comma, arr02[1] throws, and onSuccess catches that as a failed state
        // reply.
        String[] arr01 = openTime.split("=");
        String[] arr02 = arr01[0].split(",");
        String startTime = arr02[0];
        String endTime = arr02[1];
        String startTime01;
        String startTime02;
        // A three-character time has a one-digit hour: "930" becomes 9 and "30". Any other length
        // uses two hour digits: "2130" becomes 21 and "30".
        if (startTime.length() == 3) {
            startTime01 = startTime.substring(0, 1);
            startTime02 = startTime.substring(1);
        } else {
            startTime01 = startTime.substring(0, 2);
            startTime02 = startTime.substring(2);
        }
        String endTime01;
        String endTime02;
        if (endTime.length() == 3) {
            endTime01 = endTime.substring(0, 1);
            endTime02 = endTime.substring(1);
        } else {
            endTime01 = endTime.substring(0, 2);
            endTime02 = endTime.substring(2);
        }
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        // Both ends count as open to the minute. With "930,2130", 9:30 passes the start checks,
        // and 21:30 passes the end checks. At 21:45 the end hour equals the current hour and 30 is
        // less than 45, so the result is -2.
        if (Integer.valueOf(startTime01) > hour)
            return -1;
        if ((Integer.valueOf(startTime01) == hour) && (Integer.valueOf(startTime02) > minutes))
            return -1;
        if (Integer.valueOf(endTime01) < hour)
            return -2;
        if ((Integer.valueOf(endTime01) == hour) && (Integer.valueOf(endTime02) < minutes))
            return -2;
        return 1;
    }
}
