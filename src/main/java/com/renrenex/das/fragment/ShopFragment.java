/*
 * Shop menu page with a category list (rightList), an item list (mList), a cart summary bar and
 * checkout. loadData requests the menu until one response succeeds. onSuccess prepends a synthetic
 * "all" group with id 0 and builds both adapters. Picking a category rebuilds the item adapter
 * from the full menu or from the group's item indexes, and updates shownMenuList at the same time
 * so a tapped position maps to the right MenuList. initOrder redraws cart totals from the Order
 * singleton whenever the cart dialog closes, the item adapter reports a change, or the open state
 * changes. initSub gates checkout on login, a non-empty cart and the minimum order.
 */
package com.renrenex.das.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renrenex.das.GlobalInfo;
import com.renrenex.das.R;
import com.renrenex.das.act.PayPageActivity;
import com.renrenex.das.act.ShopMenuDetailActivity;
import com.renrenex.das.act.SignPageActivity;
import com.renrenex.das.adapter.RefreshOrderListener;
import com.renrenex.das.adapter.MenuItemAdapter;
import com.renrenex.das.adapter.RestaurantMenuAdapter;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.constant.Order;
import com.renrenex.das.entity.FoodInfo;
import com.renrenex.das.entity.RestaurantJson;
import com.renrenex.das.modal.MenuGroup;
import com.renrenex.das.modal.MenuList;
import com.renrenex.das.modal.RestaurantResult;
import com.renrenex.das.modal.ShopInfo;
import com.renrenex.das.module.BaseFragment;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.ICalcCall;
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
import java.util.List;

public class ShopFragment extends BaseFragment implements RefreshOrderListener, AdapterView.OnItemClickListener {
    private ListView rightList, mList;

    private RequestParams params;

    private RestaurantResult restaurantResult;
    private RestaurantJson restaurantJson;
    private RestaurantMenuAdapter menuAdapter;

    private LoadingDialog loadingDialog;

    private ShoppingCartDialog shoppingCartDialog;

    private UyTextView subButton;

    /**
     * Passed to each item adapter and used by initOrder to choose between the checkout bar and the
     * busy bar.
     */
    private boolean shopIsOpen = false;

    private UyTextView frightPrice_, sumText, countText, minimumText;
    private TextView shoppingState, timeText, stateTxt, busyTxt;
    private LinearLayout busyLayout, subLayout;

    private String key;

    private int eKey = 0;

    private Activity activity;

    private ShopInfo shopInfo;

    private UyTextView titleText, minPrice, frightPrice;
    private ImageView restaurantIcon;

    private List<FoodInfo> foodInfo;

    private MenuItemAdapter menuItemAdapter;

    // menu items currently shown in mList, in list order
    private List<MenuList> shownMenuList;

    private BitmapUtils bitmapUtils;

    private LinearLayout allLayout;
    private LinearLayout showDialogLayout;
    private ShopFragment thisFragment;

    /**
     * Stays true until a response with result code 1 arrives, so loadData keeps sending the
     * request after failed or rejected loads.
     */
    private boolean isFirstLoad = true;

    public ShopFragment() {
    }

    public static ShopFragment getInstance(String shopId) {
        ShopFragment shopFragment = new ShopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", shopId);
        shopFragment.setArguments(bundle);
        return shopFragment;
    }

    @Override
    public int getContentView() {
        isVisibleHeader(false);
        return R.layout.shop_fragment;
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        initTop(getResources().getString(R.string.restaurants), getResources().getDrawable(R.drawable.more), null);
        activity = getActivity();
        thisFragment = this;
        shopInfo = Constants.SELECT_SHOP;
        L.e("eKey --->>>" + eKey);
        mList = (ListView) view.findViewById(R.id.mListView);
        rightList = (ListView) view.findViewById(R.id.rightListView);
        showDialogLayout = (LinearLayout) view.findViewById(R.id.showDialog);

        sumText = (UyTextView) view.findViewById(R.id.altogether);
        countText = (UyTextView) view.findViewById(R.id.orderCount);
        frightPrice_ = (UyTextView) view.findViewById(R.id.frightPrice_);
        timeText = (TextView) view.findViewById(R.id.timeText);
        stateTxt = (TextView) view.findViewById(R.id.restaurantPhone);
        minimumText = (UyTextView) view.findViewById(R.id.detailsButton);
        shoppingState = (UyTextView) view.findViewById(R.id.shoppingState);
        restaurantIcon = (ImageView) view.findViewById(R.id.restaurantIcon);
        titleText = (UyTextView) view.findViewById(R.id.restaurantTitle);
        minPrice = (UyTextView) view.findViewById(R.id.minPrice);
        frightPrice = (UyTextView) view.findViewById(R.id.frightPrice);
        subButton = (UyTextView) view.findViewById(R.id.subButton);
        subButton.setOnClickListener(this);

        allLayout = (LinearLayout) view.findViewById(R.id.allLayout);
        allLayout.setOnClickListener(this);

        loadingDialog = new LoadingDialog(activity);
        showDialogLayout.setOnClickListener(this);

        shoppingCartDialog = new ShoppingCartDialog(activity);
        busyLayout = (LinearLayout) view.findViewById(R.id.busyLayout);
        subLayout = (LinearLayout) view.findViewById(R.id.subLayout);
        busyTxt = (TextView) view.findViewById(R.id.busyTxt);
        // The bar starts in the busy state until initOrder runs with shopIsOpen true.
        subLayout.setVisibility(View.GONE);
        busyLayout.setVisibility(View.VISIBLE);

        mList.setOnItemClickListener(this);

        // Closing the cart dialog recomputes totals because items may have changed inside it.
        // Submitting from the dialog closes it first and then runs the same checks as the submit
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
        foodInfo = new ArrayList<>();

        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (menuAdapter != null) {
                    menuAdapter.setSelectedPosition(position);
                    menuAdapter.notifyDataSetChanged();
                    // The position indexes menu groups including the synthetic "all" group that
                    // onSuccess inserts at 0, so rightList positions match list indexes directly.
                    MenuGroup group = restaurantResult.getResultData().getMenuGroup().get(position);
                    if (group.getGroup_id() == 0) {
                        shownMenuList = restaurantResult.getResultData().getMenuList();
                        menuItemAdapter = new MenuItemAdapter(
                                activity, restaurantResult.getResultData().getMenuList(), true);
                        menuItemAdapter.setOpen(shopIsOpen);
                        menuItemAdapter.setRefreshOrderListener(thisFragment);
                        mList.setAdapter(menuItemAdapter);
                    } else {
                        // A group with null goods leaves the previous item list shown, even though
                        // the highlighted category has moved.
                        if (group.getGoods() != null) {
                            List<MenuList> list = restaurantResult.getResultData().getMenuList();
                            List<MenuList> tempList = new ArrayList<>();
                            // Goods are string indexes into the full menu list; for example,
                            // ["0","3"] shows items 0 and 3. A non-numeric string makes
                            // Integer.valueOf throw, and an out-of-range index makes list.get
                            // throw.
                            for (String str : group.getGoods()) {
                                tempList.add(list.get(Integer.valueOf(str)));
                            }
                            // Must change together with the adapter, because onItemClick looks up
                            // the tapped row by position in this list.
                            shownMenuList = tempList;
                            menuItemAdapter = new MenuItemAdapter(activity, tempList, true);
                            menuItemAdapter.setOpen(shopIsOpen);
                            menuItemAdapter.setRefreshOrderListener(thisFragment);
                            mList.setAdapter(menuItemAdapter);
                        }
                    }
                }
            }
        });
    }

    public void loadData(String id) {
        if (isFirstLoad) {
            params = Params.getParams(activity);
            params.addBodyParameter("id", id);
            HttpTools.httpRequest("http://android.foodshop.example/api/app/v1.2/shopMenu", "POST", params, this, 1);
            // The loading page stays until onSuccess switches to the content page or the error
            // page.
            showLoadingPage();
        }
    }

    @SuppressLint("SetTextI18n")
    public void initOrder() {
        // Final so the delivery-cost callback can read the same sum the computation was started
        // with.
        final float sum = Order.getOrder().getSum();

        GlobalInfo.computDeliverMoney(getContext(), sum, new ICalcCall() {
            @Override
            public void onSuccess(float deliverMoney) {
                L.e("delivery distance");
                // With is_compute_freight 0, the sum already includes the fixed shopping cost. Sum
                // minus shopping cost is the food total, so 0 means no food and the button shows
                // the minimum-order text. For example, sum 5 with cost 5 gives 0.
                if (GlobalInfo.is_compute_freight == 0) {
                    if ((sum - Order.getOrder().getShoppingCost()) == 0) {
                        subButton.setText(String.format(getString(R.string.minimum), Order.getOrder().getMinumPrice()));
                    } else {
                        subButton.setText(R.string.pay);
                    }
                } else {
                    if (sum == 0) {
                        subButton.setText(R.string.no_order);
                    } else {
                        subButton.setText(R.string.pay);
                    }
                }

                countText.setText(Order.getOrder().getCount() + "");

                // In fixed mode the sum is shown as-is, since it already includes the shopping
                // cost. Otherwise the computed delivery money is added: sum 30 and deliverMoney 4
                // shows "￥34.0".
                if (GlobalInfo.is_compute_freight == 0) {
                    sumText.setText("￥" + sum);
                    frightPrice_.setText(String.format(getString(R.string.shippingCost), Order.getOrder().getShoppingCost() + ""));
                } else {
                    frightPrice_.setText(String.format(getString(R.string.shippingCost), deliverMoney + ""));
                    sumText.setText("￥" + (sum + deliverMoney));
                }
                if (menuItemAdapter != null) {
                    menuItemAdapter.notifyDataSetChanged();
                }

                // The open state decides which bar is visible, so it is reapplied on every total
                // refresh.
                if (shopIsOpen) {
                    subLayout.setVisibility(View.VISIBLE);
                    busyLayout.setVisibility(View.GONE);
                } else {
                    subLayout.setVisibility(View.GONE);
                    busyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initSub() {
        // Checks run in order (login, non-empty cart, minimum order), and the first failure shows
        // a toast and stops before the pay page.
        if (!PrefUtil.getBooleanPref(activity, "isLogin")) {
            UyToast.uyToast(activity, getString(R.string.noLogin));
            startActivity(new Intent(activity, SignPageActivity.class));
            return;
        }
        if (Order.getOrder().getCount() == 0) {
            UyToast.uyToast(activity, getString(R.string.noOrder));
            return;
        }
        // Only applies in fixed-shipping mode. For example, sum 25, shopping cost 5 and dispatch
        // price "30" gives 20 < 30, so a toast is shown. Float.parseFloat throws on non-numeric
        // text.
        if (GlobalInfo.is_compute_freight == 0 && shopInfo != null &&
                Order.getOrder().getSum() - Order.getOrder().getShoppingCost() < Float.parseFloat(shopInfo.getShop_dispatch_price())) {
            UyToast.uyToast(activity,
                    String.format(getString(R.string.notEnoughMinmum), shopInfo.getShop_dispatch_price()));
            return;
        }
        startActivity(new Intent(activity, PayPageActivity.class));
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
        super.onSuccess(responseInfo, orderNum);
        L.e("result --->>" + responseInfo.result);
        if (orderNum == 1) {
            try {
                Gson gson = new Gson();
                restaurantResult = gson.fromJson(responseInfo.result, RestaurantResult.class);
                if (restaurantResult.getResultCode() == 1) {
                    // The synthetic "all" group has id 0, which the category click handler uses to
                    // show the whole menu.
                    MenuGroup group = new MenuGroup();
                    group.setGroup_id(0);
                    group.setGroup_name(getString(R.string.all));
                    restaurantResult.getResultData().getMenuGroup().add(0, group);
                    menuAdapter = new RestaurantMenuAdapter(activity, restaurantResult.getResultData().getMenuGroup());
                    rightList.setAdapter(menuAdapter);

                    shownMenuList = restaurantResult.getResultData().getMenuList();
                    menuItemAdapter = new MenuItemAdapter(
                            activity, restaurantResult.getResultData().getMenuList(), shopIsOpen);
                    menuItemAdapter.setRefreshOrderListener(this);
                    mList.setAdapter(menuItemAdapter);
                    // Cleared only on result code 1, which stops further loadData requests.
                    isFirstLoad = false;
                }
                // Any parsed response shows the content page, even one with a code other than 1.
                // Only an exception shows the error page.
                showContentPage();
            } catch (Exception e) {
                showErrorPage();
            }
        }
    }

    /**
     * Maps state codes to busy-bar text: -2 off work, -1 not yet started, 1 while closed resting,
     * 3 no courier. Other values leave the text unchanged. The shopIsOpen parameter is only read
     * here and does not change the field of the same name.
     */
    public void setShopState(int state, boolean shopIsOpen) {
        if (state == -2) {
            busyTxt.setText(getString(R.string.offWork));
        } else if (state == -1) {
            busyTxt.setText(getString(R.string.willStart));
        }
        if (state == 1 && !shopIsOpen) {
            busyTxt.setText(getString(R.string.isRest));
        }

        if (state == 3) {
            busyTxt.setText(getString(R.string.noByker));
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // Tapping the cart bar or the dialog trigger both open the same cart dialog.
            case R.id.allLayout:
            case R.id.showDialog:
                shoppingCartDialog.show_();
                break;
            case R.id.subButton:
                initSub();
                break;
            default:
                break;
        }
    }

    /**
     * Pushes the open state into the current item adapter and reruns initOrder so the bar swaps
     * between busy and checkout.
     */
    public void setShopIsOpen(boolean open) {
        shopIsOpen = open;
        if (menuItemAdapter != null) {
            menuItemAdapter.setOpen(open);
            menuItemAdapter.notifyDataSetChanged();
        }
        L.e("set shop is open");
        initOrder();
    }

    /**
     * Called by MenuItemAdapter through the listener registered with setRefreshOrderListener when
     * cart quantities change, so totals stay current.
     */
    @Override
    public void onRefresh() {
        initOrder();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        L.e("position --->>>" + i);
        // The selected item is handed to the detail activity through the static
        // Constants.SELECT_MENU_LIST, not through the intent.
        Constants.SELECT_MENU_LIST = shownMenuList.get(i);
        startActivity(new Intent(getContext(), ShopMenuDetailActivity.class));
    }
}
