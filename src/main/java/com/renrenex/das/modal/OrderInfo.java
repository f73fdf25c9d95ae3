/*
 * Summarises one order as a mutable bean of strings plus an int state, used as the element type of
 * OrdersResult's list. Its scalar order fields match OrderDetailInfo's, but the shop appears only
 * as the flat shop_name and shop_pic_small strings and there is no menu list. Every accessor just
 * stores or returns its field with no checks or conversion. Fields start null, or 0 for
 * order_state, until their setter runs.
 */
package com.renrenex.das.modal;

public class OrderInfo {
    private String order_id;
    private String order_name;
    private String order_mobile;
    private String order_arrive;
    private String order_user_id;
    private String order_ids;
    /**
     * Amounts stay as unparsed text, so totals must be converted by the caller before any
     * arithmetic, and null or non-numeric values must be handled there.
     */
    private String order_total;
    private String order_total_pay;
    private String order_addprice;
    private String order_guid;
    private String das_pay_type;
    private String das_zakas_haliti;
    private String order_area;
    private String order_detail;
    private String order_louhao1;
    private String order_louhao2;
    private String order_day;
    private String order_shop_id;
    private String order_time;
    /**
     * Flat copy of the shop name that OrderDetailInfo keeps inside its nested Shop; code moving
     * data between the two types has to map this field by hand.
     */
    private String shop_name;
    private String order_pay_method;
    private String das_out_trade_no;
    private String das_transaction_id;

    /**
     * Primitive int, so a state that was never set reads as 0, the same value as an explicit 0.
     */
    private int order_state;
    /**
     * Declared after order_state and apart from shop_name, but pairs with it as the second
     * flattened shop value; null until set.
     */
    private String shop_pic_small;

    /**
     * The payment method and the two das_ payment references sit first among the accessors here,
     * unlike OrderDetailInfo, but behave the same way.
     */
    public String getOrder_pay_method() {
        return order_pay_method;
    }

    public void setOrder_pay_method(String order_pay_method) {
        this.order_pay_method = order_pay_method;
    }

    public void setDas_transaction_id(String das_transaction_id) {
        this.das_transaction_id = das_transaction_id;
    }

    public void setDas_out_trade_no(String das_out_trade_no) {
        this.das_out_trade_no = das_out_trade_no;
    }

    public String getDas_transaction_id() {
        return das_transaction_id;
    }

    public String getDas_out_trade_no() {
        return das_out_trade_no;
    }

    public void setShop_pic_small(String shop_pic_small) {
        this.shop_pic_small = shop_pic_small;
    }

    public String getShop_pic_small() {
        return shop_pic_small;
    }

    /**
     * Stores any int without a range check.
     */
    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public void setOrder_mobile(String order_mobile) {
        this.order_mobile = order_mobile;
    }

    public void setOrder_arrive(String order_arrive) {
        this.order_arrive = order_arrive;
    }

    public void setOrder_user_id(String order_user_id) {
        this.order_user_id = order_user_id;
    }

    public void setOrder_ids(String order_ids) {
        this.order_ids = order_ids;
    }

    public void setOrder_total(String order_total) {
        this.order_total = order_total;
    }

    public void setOrder_total_pay(String order_total_pay) {
        this.order_total_pay = order_total_pay;
    }

    public void setOrder_addprice(String order_addprice) {
        this.order_addprice = order_addprice;
    }

    public void setOrder_guid(String order_guid) {
        this.order_guid = order_guid;
    }

    public void setDas_pay_type(String das_pay_type) {
        this.das_pay_type = das_pay_type;
    }

    public void setDas_zakas_haliti(String das_zakas_haliti) {
        this.das_zakas_haliti = das_zakas_haliti;
    }

    public void setOrder_area(String order_area) {
        this.order_area = order_area;
    }

    public void setOrder_detail(String order_detail) {
        this.order_detail = order_detail;
    }

    public void setOrder_louhao1(String order_louhao1) {
        this.order_louhao1 = order_louhao1;
    }

    public void setOrder_louhao2(String order_louhao2) {
        this.order_louhao2 = order_louhao2;
    }

    public void setOrder_day(String order_day) {
        this.order_day = order_day;
    }

    public void setOrder_shop_id(String order_shop_id) {
        this.order_shop_id = order_shop_id;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    /**
     * Stores the name as given; nothing keeps it in step with order_shop_id, so the two can
     * disagree if set separately.
     */
    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_name() {
        return order_name;
    }

    public String getOrder_mobile() {
        return order_mobile;
    }

    public String getOrder_arrive() {
        return order_arrive;
    }

    public String getOrder_user_id() {
        return order_user_id;
    }

    public String getOrder_ids() {
        return order_ids;
    }

    public String getOrder_total() {
        return order_total;
    }

    public String getOrder_total_pay() {
        return order_total_pay;
    }

    public String getOrder_addprice() {
        return order_addprice;
    }

    public String getOrder_guid() {
        return order_guid;
    }

    public String getDas_pay_type() {
        return das_pay_type;
    }

    public String getDas_zakas_haliti() {
        return das_zakas_haliti;
    }

    public String getOrder_area() {
        return order_area;
    }

    public String getOrder_detail() {
        return order_detail;
    }

    public String getOrder_louhao1() {
        return order_louhao1;
    }

    public String getOrder_louhao2() {
        return order_louhao2;
    }

    public String getOrder_day() {
        return order_day;
    }

    public String getOrder_shop_id() {
        return order_shop_id;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getShop_name() {
        return shop_name;
    }
}
