/*
 * Holds settings for one area: its id, an is_busy flag, a freight type, a by_distance_freight
 * value, a starting distance and a per-km add-on price. The first four are ints and the last two
 * are floats. All default to zero and change only through plain setters.
 */
package com.renrenex.das.modal;

public class AreaInfo {
    private int area_id;
    private int area_is_busy;
    private int area_freight_type;
    private int by_distance_freight;
    /**
     * Float, so fractional values such as 2.5 are kept. Nothing here checks that this value or the
     * price is non-negative.
     */
    private float starting_distance;
    private float add_onekm_price;

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public void setArea_is_busy(int area_is_busy) {
        this.area_is_busy = area_is_busy;
    }

    public int getArea_id() {
        return area_id;
    }

    public int getArea_is_busy() {
        return area_is_busy;
    }

    public int getArea_freight_type() {
        return area_freight_type;
    }

    public void setArea_freight_type(int area_freight_type) {
        this.area_freight_type = area_freight_type;
    }

    public int getBy_distance_freight() {
        return by_distance_freight;
    }

    public void setBy_distance_freight(int by_distance_freight) {
        this.by_distance_freight = by_distance_freight;
    }

    public float getStarting_distance() {
        return starting_distance;
    }

    public void setStarting_distance(float starting_distance) {
        this.starting_distance = starting_distance;
    }

    public float getAdd_onekm_price() {
        return add_onekm_price;
    }

    public void setAdd_onekm_price(float add_onekm_price) {
        this.add_onekm_price = add_onekm_price;
    }
}
