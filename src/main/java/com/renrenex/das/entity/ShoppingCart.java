/*
 * Holds one shop's cart as two linked lists: foods carries MenuList entries, and countInfos
 * carries a CountInfo per item ID with its quantity. The two are matched by comparing getMenu_id
 * with the parsed ID. addCount and subCount change both lists together, getCount and getSum
 * recompute totals from them on each call, and getIdCarts flattens them into an ID string.
 */
package com.renrenex.das.entity;

import com.renrenex.das.GlobalInfo;
import com.renrenex.das.constant.Order;
import com.renrenex.das.modal.MenuList;
import com.nordavex.base.utils.L;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCart extends BaseIdInfo {
	private String shopID;
	private String shopName;
	private float shoppingCost;
	private List<MenuList> foods;
	private String body;
	private String orderNo;
	private String minumPrice;
	private List<CountInfo> countInfos;
	/**
	 * count and sum are overwritten by getCount and getSum on every call, so values passed to
	 * setCount or setSum last only until the next such call.
	 */
	private int count;
	private float sum;
	private String item;

	public void setItem(String item) {
		this.item = item;
	}

	public String getItem() {
		return item;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setShopID(String shopID) {
		this.shopID = shopID;
	}

	public String getShopID() {
		return shopID;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShoppingCost(float shoppingCost) {
		this.shoppingCost = shoppingCost;
	}

	public float getShoppingCost() {
		return shoppingCost;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getBody() {
		return body;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setMinumPrice(String minumPrice) {
		this.minumPrice = minumPrice;
	}

	public String getMinumPrice() {
		return minumPrice;
	}

	public void setCountInfos(List<CountInfo> countInfos) {
		this.countInfos = countInfos;
	}

	public List<CountInfo> getCountInfos() {
		// Creating the list on first access means callers never get null and can add to the
		// returned list directly.
		if (countInfos == null) {
			countInfos = new ArrayList<CountInfo>();
		}
		return countInfos;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setSum(float sum) {
		this.sum = sum;
	}

	public void setFoods(List<MenuList> foods) {
		this.foods = foods;
	}

	/**
	 * 获取购物车总量
	 * 
	 * @return
	 */
	public int getCount() {
		// Adds up every CountInfo quantity: counts 2 and 3 give 5, and an empty cart gives 0.
		count = 0;
		for (int i = 0; i < getCountInfos().size(); i++) {
			count += getCountInfos().get(i).getCount();
		}
		return count;
	}

	/**
	 * 获取购物车默认总价
	 * 
	 * @return
	 */
	public float getSum() {
		sum = 0;
		for (int i = 0; i < getCountInfos().size(); i++) {
			for (int k = 0; k < getFoods().size(); k++) {
				// Each count entry is matched to a food by parsing its ID with Integer.valueOf,
				// which throws NumberFormatException for a non-numeric ID.
				if (getFoods().get(k).getMenu_id() == Integer.valueOf(getCountInfos().get(i).getID())) {
					sum += Float.valueOf(getFoods().get(k).getMenu_price()) * getCountInfos().get(i).getCount();

				}
			}
		}
		// 判断是否免配送费
		if (GlobalInfo.is_compute_freight == 0) {
			// Example: an item priced 12.5 taken twice and one priced 3 taken once give 28; with
			// shoppingCost 5 and is_compute_freight at 0 the result is 33.
			sum += Float.valueOf(shoppingCost);
		}
		return sum;
	}

	/**
	 * 订单中是否包含食物
	 * 
	 * @param id
	 * @return
	 */
	public boolean hasOrder(String id) {
		// Checks foods only, not countInfos; a null ID returns false without any parsing.
		boolean result = false;
		if (id != null) {
			for (int i = 0; i < getFoods().size(); i++) {
				if (getFoods().get(i).getMenu_id() == Integer.valueOf(id)) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * 增加数量
	 * 
	 * @param id
	 */
	public void addCount(String id, MenuList foodInfo) {
		boolean hasCount = false;
		L.e("order size -->>>" + Order.getOrder().getCountInfos().size() + ",count size -->>" + Order.getOrder().getFoods().size());
		// The loop bound is the size of Order.getOrder()'s food list, and each index reads this
		// cart's count entries; every entry whose ID matches ignoring case gets one more.
		for (int i = 0; i < Order.getOrder().getFoods().size(); i++) {
			if (id.equalsIgnoreCase(getCountInfos().get(i).getID())) {
				getCountInfos().get(i).setCount(getCountInfos().get(i).getCount() + 1);
				hasCount = true;
			}
		}
		// A new ID appends foodInfo to foods and a CountInfo with count 1, keeping the two lists
		// in step.
		if (!hasCount) {
			getFoods().add(foodInfo);
			CountInfo countInfo = new CountInfo();
			countInfo.setCount(1);
			countInfo.setID(id);
			getCountInfos().add(countInfo);			
		}
	}

	/**
	 * 减少数量
	 * 
	 * @param id
	 */
	public void subCount(String id) {
		for (int i = 0; i < getCountInfos().size(); i++) {
			if (getCountInfos().get(i).getID().equalsIgnoreCase(id)) {
				// Entries already at 0 are left alone. When a decrement reaches 0, the count entry
				// and every food with that menu ID are removed, so a count of 1 empties both while
				// 3 just becomes 2.
				if (getCountInfos().get(i).getCount() > 0) {
					getCountInfos().get(i).setCount(getCountInfos().get(i).getCount() - 1);
					if (getCountInfos().get(i).getCount() == 0) {
						getCountInfos().remove(i);
						for (int k = 0; k < getFoods().size(); k++) {
							if (getFoods().get(k).getMenu_id() == Integer.valueOf(id)) {
								getFoods().remove(k);
							}
						}
					}
				}

			}
		}
	}

	/**
	 * 获取每种食物的数量
	 * 
	 * @param id
	 * @return
	 */
	public int getCountNum(String id) {
		int count_ = 0;
		for (int i = 0; i < getCountInfos().size(); i++) {
			// If several entries match, the last one wins; an unknown ID gives 0.
			if (getCountInfos().get(i).getID().equalsIgnoreCase(id)) {
				count_ = getCountInfos().get(i).getCount();
			}
		}
		return count_;
	}

	/**
	 * 获取Order订单的Foods
	 * 
	 * @return
	 */
	public List<MenuList> getFoods() {
		if (foods == null) {
			foods = new ArrayList<MenuList>();
		}
		return foods;
	}

	/**
	 * 获取IDS
	 * 
	 * @return
	 */
	public String getIdCarts() {
		String ids = null;
		getFoods();
		if (foods != null) {
			for (MenuList foodInfo : foods) {
				int number = getCountNum(foodInfo.getMenu_id() + "");
				// Each menu ID is repeated once per unit and joined with "|", and a food with
				// count 0 or 1 still appears once. Example: shopID 7, menu 3 counted twice and
				// menu 5 once gives "7:3|3|5".
				if (number > 1) {
					for (int i = 0; i < number; i++) {
						if (ids == null) {
							ids = String.valueOf(foodInfo.getMenu_id());
						} else {
							ids = ids + "|" + String.valueOf(foodInfo.getMenu_id());
						}
					}
				} else {
					if (ids == null) {
						ids = String.valueOf(foodInfo.getMenu_id());
					} else {
						ids = ids + "|" + String.valueOf(foodInfo.getMenu_id());
					}
				}
			}
		}
		// With no foods, ids stays null and string concatenation yields shopID followed by
		// ":null".
		return shopID + ":" + ids;
	}
}
