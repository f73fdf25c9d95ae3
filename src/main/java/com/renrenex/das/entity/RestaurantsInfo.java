package com.renrenex.das.entity;

/**
 * Restaurant row with its address and phone.
 */
public class RestaurantsInfo extends BaseInfo {
    private String address;
    private String phone;

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
