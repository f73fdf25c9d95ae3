/*
 * Holds a shop's state snapshot: state, opening time, addprice and area id as strings, plus the
 * coordinates as boxed Double. ShopStateResult pairs one instance with an AreaInfo.
 */
package com.renrenex.das.modal;

public class ShopState {
    private String shop_state;
    private String shop_opentime;
    private String shop_addprice;
    private String shop_area_id;
    /**
     * Boxed Double rather than double, so an absent coordinate stays null. Unboxing a null into a
     * double, for example in arithmetic, throws NullPointerException.
     */
    private Double shop_position_lat;
    private Double shop_position_lng;

    public void setShop_state(String shop_state) {
        this.shop_state = shop_state;
    }

    public void setShop_opentime(String shop_opentime) {
        this.shop_opentime = shop_opentime;
    }

    public void setShop_addprice(String shop_addprice) {
        this.shop_addprice = shop_addprice;
    }

    public void setShop_area_id(String shop_area_id) {
        this.shop_area_id = shop_area_id;
    }

    public String getShop_state() {
        return shop_state;
    }

    public String getShop_opentime() {
        return shop_opentime;
    }

    public String getShop_addprice() {
        return shop_addprice;
    }

    public String getShop_area_id() {
        return shop_area_id;
    }

    public Double getShop_position_lat() {
        return shop_position_lat;
    }

    /**
     * Stores null as given, which getShop_position_lat then returns unchanged.
     */
    public void setShop_position_lat(Double shop_position_lat) {
        this.shop_position_lat = shop_position_lat;
    }

    public Double getShop_position_lng() {
        return shop_position_lng;
    }

    public void setShop_position_lng(Double shop_position_lng) {
        this.shop_position_lng = shop_position_lng;
    }
}
