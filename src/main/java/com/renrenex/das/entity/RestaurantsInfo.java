package com.renrenex.das.entity;

/**
 * Restaurant row with its address; name and phone come from the restaurant record.
 */
public class RestaurantsInfo extends RestaurantInfo_ {
    /**
     * Null until setAddress is called; nothing in this class fills it.
     */
    private String address;

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
