/*
 * Adds to BaseIdInfo a restaurant's name, image, phone, time, its foods and menu categories, a
 * minimum spend and a shipping cost as strings, and two boolean flags. Several fields have two
 * accessor pairs with different spellings that share one field, so a value set through either pair
 * reads back through both.
 */
package com.renrenex.das.entity;

import java.util.List;

/**
 * 餐馆列表数据 ***
 * 
 * 
 */
public class RestaurantInfo_ extends BaseIdInfo {
	private String name;
	private String image;
	private String phone;
	private String time;
	/**
	 * The foods and menu lists are stored as passed in and are null while unset.
	 */
	private List<FoodInfo> foods;
	private List<GoodsCategory> menu;
	private String minimum; // 最低消费
	private String shippingCost; // 运费
	private boolean isSaved;
	private boolean isShoppingOpen;

	public void setMenu(List<GoodsCategory> menu) {
		this.menu = menu;
	}

	public List<GoodsCategory> getMenu() {
		return menu;
	}

	public void setFoods(List<FoodInfo> foods) {
		this.foods = foods;
	}

	public List<FoodInfo> getFoods() {
		return foods;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getImage() {
		return image;
	}


	/**
	 * setNimimum and getNimimum use the same minimum field as setMinimum and getMinimum.
	 */
	public void setNimimum(String nimimum) {
		this.minimum = nimimum;
	}

	/**
	 * setShippingcost and getShippingcost share the shippingCost field with setShippingCost and
	 * getShippingCost.
	 */
	public void setShippingcost(String shippingcost) {
		this.shippingCost = shippingcost;
	}

	public void setSaved(boolean saved) {
		isSaved = saved;
	}

	public String getNimimum() {
		return minimum;
	}

	public String getShippingcost() {
		return shippingCost;
	}

	/**
	 * setIsSaved and setSaved both write isSaved, which isSaved() reads.
	 */
	public void setIsSaved(boolean isSaved) {
		this.isSaved = isSaved;
	}

	public boolean isSaved() {
		return isSaved;
	}

	public void setMinimum(String minimum) {
		this.minimum = minimum;
	}

	public void setShippingCost(String shippingCost) {
		this.shippingCost = shippingCost;
	}

	public void setShoppingOpen(boolean shoppingOpen) {
		isShoppingOpen = shoppingOpen;
	}

	public String getMinimum() {
		return minimum;
	}

	public String getShippingCost() {
		return shippingCost;
	}

	public boolean isShoppingOpen() {
		return isShoppingOpen;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}
}
