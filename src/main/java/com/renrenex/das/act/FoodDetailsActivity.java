/*
 * Shows one menu item taken from Constants.SELECT_MENU, lets the user change its quantity in the
 * shared Order singleton, and only allows checkout once the shop's minimum dispatch price is met.
 * initWidget copies the selected item into a MenuList and seeds Order with the shop from
 * Constants.SELECT_SHOP, clearing the order first when the "key" extra is 1. It then calls
 * initOrder to draw the totals. Each onResume posts a shop-state request with request code 2, and
 * onSuccess updates the shipping cost and shows the add/remove icons only when the shop is open.
 * Add/remove clicks and onRefresh change or re-read Order and then re-render through initOrder.
 */
package com.renrenex.das.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenex.das.R;
import com.renrenex.das.adapter.RefreshOrderListener;
import com.renrenex.das.constant.Constants;
import com.renrenex.das.constant.Order;
import com.renrenex.das.modal.MenuList;
import com.renrenex.das.modal.SearchMenuInfo;
import com.renrenex.das.modal.ShopInfo;
import com.renrenex.das.modal.ShopStateResult;
import com.renrenex.das.module.BaseActivity;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.Params;
import com.renrenex.das.utils.PrefUtil;
import com.renrenex.das.view.SettingItemLayout;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.squareup.picasso.Picasso;
import com.nordavex.base.plugin.uyghur.UyToast;

import java.util.Calendar;

public class FoodDetailsActivity extends BaseActivity implements
		RefreshOrderListener {
	/**
	 * Holds the add/remove icons; stays hidden until a shop-state reply reports the shop open.
	 */
	private LinearLayout iconLayouts;
	private FoodDetailsActivity instance;
	private ImageView foodIcon;
	private TextView foodName;
	private TextView priceText;
	private ImageView addIcon;
	private ImageView subIcon;
	private TextView orderCount;
	private TextView restaurantName;
	private LinearLayout enterRestaurant;
	private SettingItemLayout enterRestaurantItem;
	private TextView shopCount;
	private ShopInfo shopInfo;
	private TextView frightPrice_;
	/**
	 * Read from the "key" intent extra; 1 means this screen starts a fresh order.
	 */
	private int key = 0;

	private TextView sumText;
	private TextView countText;
	private TextView subButton;

	/**
	 * Built from the selected SearchMenuInfo in initWidget; its menu id, as a string, is the key
	 * for this item in Order.
	 */
	private MenuList menuList;
	private SearchMenuInfo searchMenuInfo;

	@Override
	public int getContentView() {

		return R.layout.activity_food_details;
	}

	@Override
	public void initWidget(Bundle savedInstanceState) {

		initTop(getString(R.string.foodDetails), getResources().getDrawable(
				R.drawable.more), getResources().getDrawable(
				R.mipmap.menu_right));

		instance = this;
		// Defaults to 0 when the extra is absent, so the existing order is kept.
		key = getIntent().getIntExtra("key", 0);

		shopInfo = Constants.SELECT_SHOP;

		foodIcon = (ImageView) findViewById(R.id.foodIcon);
		foodName = (TextView) findViewById(R.id.foodName);
		priceText = (TextView) findViewById(R.id.priceText);
		addIcon = (ImageView) findViewById(R.id.addIcon);
		subIcon = (ImageView) findViewById(R.id.subIcon);
		orderCount = (TextView) findViewById(R.id.orderCount);
		restaurantName = (TextView) findViewById(R.id.restaurantName);

		sumText = (TextView) findViewById(R.id.altogether);
		countText = (TextView) findViewById(R.id.orderCount);
		frightPrice_ = (TextView) findViewById(R.id.frightPrice_);
		subButton = (TextView) findViewById(R.id.subButton);
		subButton.setOnClickListener(this);

		enterRestaurant = (LinearLayout) findViewById(R.id.enterResruarantLayout);
		enterRestaurant.setOnClickListener(this);
		enterRestaurantItem = (SettingItemLayout) findViewById(R.id.enterRestaurantItem);
		enterRestaurantItem.setOnClickListener(this);
		shopCount = (TextView) findViewById(R.id.shopCount);

		iconLayouts = (LinearLayout) findViewById(R.id.iconLayouts);
		// Hidden at start so quantities cannot change before getShopState has confirmed the shop
		// is open.
		iconLayouts.setVisibility(View.GONE);
		addIcon.setOnClickListener(this);
		subIcon.setOnClickListener(this);
		if (Constants.SELECT_MENU != null) {
			searchMenuInfo = Constants.SELECT_MENU;
			if (searchMenuInfo != null) {

				// Fields are copied into a MenuList because Order.addCount takes a MenuList, not a
				// SearchMenuInfo.
				menuList = new MenuList();
				menuList.setMenu_id(searchMenuInfo.getMenu_id());
				menuList.setMenu_group_id(searchMenuInfo.getMenu_group_id());
				menuList.setMenu_pic(searchMenuInfo.getMenu_pic());
				menuList.setMenu_pic_small(searchMenuInfo.getMenu_pic_small());
				menuList.setMenu_price(searchMenuInfo.getMenu_price());
				menuList.setMenu_title(searchMenuInfo.getMenu_title());
				menuList.setMenu_title_ch(searchMenuInfo.getMenu_title_ch());
				menuList.setMenu_tj(searchMenuInfo.getMenu_tj());

				Picasso.with(instance)
						.load("https://images.example/"
								+ searchMenuInfo.getMenu_pic()).into(foodIcon);
				foodName.setText(searchMenuInfo.getMenu_title());
				priceText.setText(searchMenuInfo.getMenu_price() + "元");
				restaurantName.setText(shopInfo.getShop_name());
			}
		}
		// Clearing comes before the shop fields are written, so the fresh order then carries this
		// shop's ID, name, cost and minimum.
		if (key == 1) {
			Order.cleanOrder();
		}
		if (shopInfo != null) {
			Order.getOrder().setShopID("" + shopInfo.getShop_id());
			Order.getOrder().setShopName("" + shopInfo.getShop_name());
			// Float.valueOf throws NumberFormatException if shop_addprice is not numeric;
			// onSuccess later overwrites this with the server's value.
			Order.getOrder().setShoppingCost(
					Float.valueOf(shopInfo.getShop_addprice()));
			Order.getOrder().setMinumPrice(shopInfo.getShop_dispatch_price());
		}
		// Runs last because it reads the shopping cost and the minimum set just above.
		initOrder();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeated on every resume, so coming back from another screen re-checks whether the shop
		// is open.
		getShopState();
	}

	private void initOrder() {
		// Goods subtotal is the sum minus shipping; e.g. sum 25, cost 5, dispatch "20" gives 20 >=
		// 20 and the pay label, while sum 24 gives 19 and the minimum-price label.
		if ((Order.getOrder().getSum() - Order.getOrder().getShoppingCost()) >= Float
				.valueOf(shopInfo.getShop_dispatch_price())) {
			subButton.setText(getString(R.string.pay));
		} else {
			subButton.setText(String.format(getString(R.string.minimum),
					shopInfo.getShop_dispatch_price()));
		}
		sumText.setText("￥" + Order.getOrder().getSum());
		countText.setText("" + Order.getOrder().getCount());
		// Shows this item's quantity in the cart, or "0" when Order has no entry for its id.
		shopCount.setText(Order.getOrder().hasOrder("" + menuList.getMenu_id())
				? ("" + Order.cart.getCountNum("" + menuList
						.getMenu_id()))
				: "0");
		frightPrice_.setText(String.format(getString(R.string.shippingCost), ""
				+ Order.getOrder().getShoppingCost()));
	}

	private void getShopState() {

		RequestParams params = Params.getParams(this);
		params.addBodyParameter("shopId", "" + shopInfo.getShop_id());
		// Request code 2 routes the reply to the branch in onSuccess.
		HttpTools.httpRequest("http://api.example/api/app/v1.2/shopState",
				"POST", params, this, 2);

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int orderNum) {
		super.onSuccess(responseInfo, orderNum);
		// Other request codes are left to the superclass.
		if (orderNum == 2) {
			try {
				Gson gson = new Gson();
				ShopStateResult stateJson = gson.fromJson(
						responseInfo.result, ShopStateResult.class);
				if (stateJson.getResultCode() == 1) {
					// The server's shipping cost replaces the value seeded in initWidget before
					// initOrder redraws.
					Order.getOrder().setShoppingCost(
							Float.valueOf(stateJson.getResultData().getShop()
									.getShop_addprice()));
					int state = operateOpenTime(stateJson.getResultData()
							.getShop().getShop_opentime());
					// Both conditions are needed: the opening hours cover the current time and
					// shop_state is 1.
					if (state == 1
							&& Integer.valueOf(stateJson.getResultData()
									.getShop().getShop_state()) == 1) {
						iconLayouts.setVisibility(View.VISIBLE);
					} else {
						iconLayouts.setVisibility(View.GONE);
					}
					initOrder();
				}

			} catch (Exception e) {
				// Any failure while parsing or reading the reply, including a
				// NumberFormatException, ends here, and the icons keep their previous visibility.
				UyToast.uyToast(this, getString(R.string.operationFailed));

			}
		}
	}

	// Parses "HMM,HHMM=..." opening hours; 1 = open now, -1 = not yet open, -2 = closed or unknown
	private int operateOpenTime(String date) {
		if (date == null)
			return -2;

		// Only the text before the first "=" is used, split on "," into start and end; fewer than
		// two parts throws, which onSuccess's catch handles.
		String[] arr01 = date.split("=");

		String[] arr02 = arr01[0].split(",");

		String startTime01;
		String startTime02;
		String endTime01;
		String endTime02;

		String startTime = arr02[0];
		String endTime = arr02[1];

		// A three-digit time has a one-digit hour: "930" gives "9" and "30", "1400" gives "14" and
		// "00".
		if (startTime.length() == 3) {
			startTime01 = startTime.substring(0, 1);
			startTime02 = startTime.substring(1);
		} else {
			startTime01 = startTime.substring(0, 2);
			startTime02 = startTime.substring(2);
		}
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
		// E.g. opening at 930 while the time is 9:15: the hours are equal and 30 > 15, so -1.
		if (Integer.valueOf(startTime01) > hour) {
			return -1;
		} else if (Integer.valueOf(startTime01) == hour
				&& Integer.valueOf(startTime02) > minutes) {
			return -1;
		}
		// E.g. closing at 2200 while the time is 22:10: 0 < 10 gives -2, while 22:00 itself still
		// returns 1; "2000,0200" at 23:00 gives -2 because end hour 2 < 23.
		if (Integer.valueOf(endTime01) < hour) {
			return -2;
		} else if (Integer.valueOf(endTime01) == hour
				&& Integer.valueOf(endTime02) < minutes) {
			return -2;
		}
		return 1;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.addIcon:
			// Adds one of this item, keyed by menu id, then redraws.
			Order.getOrder().addCount("" + menuList.getMenu_id(), menuList);
			initOrder();
			break;

		case R.id.subButton:
			initSub();
			break;
		// Both entries open the shop page, passing the shop id as a string under "key" and eKey 1.
		case R.id.enterResruarantLayout:
		case R.id.enterRestaurantItem:
			Intent intent = new Intent(instance, RestaurantActivity.class);
			intent.putExtra("key", "" + shopInfo.getShop_id());
			intent.putExtra("eKey", 1);
			startActivity(intent);
			break;
		case R.id.subIcon:
			// subCount is skipped when the cart is empty, but the screen is redrawn either way.
			if (Order.getOrder().getFoods().size() > 0) {
				Order.getOrder().subCount("" + menuList.getMenu_id());
			}
			initOrder();
			break;
		}
	}

	private void initSub() {
		// The checks run in order (logged in, non-empty order, subtotal at least the minimum), and
		// each failure shows a message and stops.
		if (!PrefUtil.getBooleanPref(this, "isLogin")) {
			UyToast.uyToast(this, getString(R.string.noLogin));
			startActivity(new Intent(this, SignPageActivity.class));
			return;
		}

		if (Order.getOrder().getCount() == 0) {
			UyToast.uyToast(this, getString(R.string.noOrder));
			return;
		} else if ((Order.getOrder().getSum() - Order.getOrder()
				.getShoppingCost()) < Float.parseFloat(shopInfo
				.getShop_dispatch_price())) {
			UyToast.uyToast(
					this,
					String.format(getString(R.string.notEnoughMinmum),
							shopInfo.getShop_dispatch_price()));
			return;
		}
		startActivity(new Intent(this, PayPageActivity.class));
	}

	@Override
	public void onRefresh() {
		initOrder();
	}

}
