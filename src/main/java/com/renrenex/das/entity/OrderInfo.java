/*
 * Adds to BaseIdInfo the fields of one order summary: user, shop, image, names, creation time,
 * total and order number as strings, int flags for finished, online payment and paid, a boolean,
 * an int shipping cost and a list of OrderItem lines. Each field is written and read by its own
 * setter and getter with no checks.
 */
package com.renrenex.das.entity;

import java.util.List;

public class OrderInfo extends BaseIdInfo {
	private String UserID;
	private String ShopID;
	private String Image;
	private String ShopName;
	private String Name;
	private String CreateTime;
	private String Sum;
	private String No;
	/**
	 * These int flags stay 0 until their setters are called.
	 */
	private int IsFinished;
	private int IsOnlinePay;
	private int IsPayed;
	/**
	 * Read by isShoppingOpen() and written by setShoppingOpen(); it is false until set.
	 */
	private boolean isShoppingOpen;
	/**
	 * Shipping cost is an int here while Sum is a string, so combining the two needs Sum to be
	 * parsed.
	 */
	private int shippingCost;
	private List<OrderItem> Item;

	public void setItem(List<OrderItem> item) {
		Item = item;
	}

	public List<OrderItem> getItem() {
		return Item;
	}

	public void setShippingCost(int shippingCost) {
		this.shippingCost = shippingCost;
	}

	public void setShoppingOpen(boolean shoppingOpen) {
		isShoppingOpen = shoppingOpen;
	}

	public int getShippingCost() {
		return shippingCost;
	}

	public boolean isShoppingOpen() {
		return isShoppingOpen;
	}

	public void setIsFinished(int isFinished) {
		IsFinished = isFinished;
	}

	public void setIsOnlinePay(int isOnlinePay) {
		IsOnlinePay = isOnlinePay;
	}

	public void setIsPayed(int isPayed) {
		IsPayed = isPayed;
	}

	public int getIsFinished() {
		return IsFinished;
	}

	public int getIsOnlinePay() {
		return IsOnlinePay;
	}

	public int getIsPayed() {
		return IsPayed;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public void setSum(String sum) {
		Sum = sum;
	}

	public void setShopID(String shopID) {
		ShopID = shopID;
	}

	public void setNo(String No) {
		this.No = No;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public void setImage(String image) {
		Image = image;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public String getUserID() {
		return UserID;
	}

	public String getSum() {
		return Sum;
	}

	public String getShopID() {
		return ShopID;
	}

	public String getNo() {
		return No;
	}

	public String getShopName() {
		return ShopName;
	}

	public String getImage() {
		return Image;
	}

	public String getName() {
		return Name;
	}

}
