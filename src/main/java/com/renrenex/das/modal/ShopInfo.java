/*
 * Mutable bean describing a shop: an int shop_id and string fields for names, phone, prices,
 * state, opening time, position, address and others. Each accessor only stores or returns its
 * field, with no parsing or checks. SearchShopResult, ShopCertificateResult and SearchMenuInfo all
 * carry ShopInfo values.
 */
package com.renrenex.das.modal;

public class ShopInfo {
    /**
     * The only numeric field; it reads as 0 until set, and every other field here reads as null.
     */
    private int shop_id;
    private String shop_name;
    private String shop_name_ch;
    private String shop_tel;
    /**
     * Prices, state and type are strings even where the value is numeric, so callers convert and
     * handle null themselves.
     */
    private String shop_dispatch_price;
    private String shop_state;
    private String shop_type;
    private String shop_pic_small;
    private String shop_delivery_time;
    private String shop_addprice;
    private String shop_opentime;
    /**
     * Position is kept as text here, whereas ShopState holds the same coordinates as Double, so
     * moving values between the two needs parsing.
     */
    private String shop_position_lng;
    private String shop_position_lat;
    private String shop_address;
    private String shop_rebate;
    /**
     * Name kept exactly as spelled; any accessor rename must follow the field so the pair still
     * match.
     */
    private String shop_cridet;

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShop_name_ch(String shop_name_ch) {
        this.shop_name_ch = shop_name_ch;
    }

    public void setShop_tel(String shop_tel) {
        this.shop_tel = shop_tel;
    }

    public void setShop_dispatch_price(String shop_dispatch_price) {
        this.shop_dispatch_price = shop_dispatch_price;
    }

    public void setShop_state(String shop_state) {
        this.shop_state = shop_state;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public void setShop_pic_small(String shop_pic_small) {
        this.shop_pic_small = shop_pic_small;
    }

    public void setShop_delivery_time(String shop_delivery_time) {
        this.shop_delivery_time = shop_delivery_time;
    }

    public void setShop_addprice(String shop_addprice) {
        this.shop_addprice = shop_addprice;
    }

    public void setShop_opentime(String shop_opentime) {
        this.shop_opentime = shop_opentime;
    }

    public void setShop_position_lng(String shop_position_lng) {
        this.shop_position_lng = shop_position_lng;
    }

    public void setShop_position_lat(String shop_position_lat) {
        this.shop_position_lat = shop_position_lat;
    }

    /**
     * These accessors refer to shop_zhizhao and shop_spjyxkz declared further down; Java allows a
     * method to use a field declared later in the class body.
     */
    public String getShop_zhizhao() {
        return shop_zhizhao;
    }

    public String getShop_spjyxkz() {
        return shop_spjyxkz;
    }

    public void setShop_zhizhao(String shop_zhizhao) {
        this.shop_zhizhao = shop_zhizhao;
    }

    public void setShop_spjyxkz(String shop_spjyxkz) {
        this.shop_spjyxkz = shop_spjyxkz;
    }

    /**
     * Declared after their accessors, but both start null like the other string fields.
     */
    private String shop_zhizhao;
    private String shop_spjyxkz;

    public int getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_name_ch() {
        return shop_name_ch;
    }

    public String getShop_tel() {
        return shop_tel;
    }

    public String getShop_dispatch_price() {
        return shop_dispatch_price;
    }

    public String getShop_state() {
        return shop_state;
    }

    public String getShop_type() {
        return shop_type;
    }

    public String getShop_pic_small() {
        return shop_pic_small;
    }

    public String getShop_delivery_time() {
        return shop_delivery_time;
    }

    public String getShop_addprice() {
        return shop_addprice;
    }

    public String getShop_opentime() {
        return shop_opentime;
    }

    public String getShop_position_lng() {
        return shop_position_lng;
    }

    public String getShop_position_lat() {
        return shop_position_lat;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public String getShop_address() {
        return shop_address;
    }

    public String getShop_rebate() {
        return shop_rebate;
    }

    public void setShop_rebate(String shop_rebate) {
        this.shop_rebate = shop_rebate;
    }

    public String getShop_cridet() {
        return shop_cridet;
    }

    public void setShop_cridet(String shop_cridet) {
        this.shop_cridet = shop_cridet;
    }
}
