/*
 * Holds one advert entry: a shop id string, a URL and a ShopInfo object, each stored and returned
 * unchanged by plain setters and getters with no checks.
 */
package com.renrenex.das.entity;

import com.renrenex.das.modal.ShopInfo;

public class AdvertInfo {
	private String shop_id;
	private String url;
	private ShopInfo shop;
	
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
	public void setShop(ShopInfo shop) {
		this.shop = shop;
	}
	public ShopInfo getShop() {
		return shop;
	}
	
}
