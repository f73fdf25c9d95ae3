/*
 * Holds one location entry: an int id, uy_name and ch_name, an icon string, a list of tel strings
 * and a float profit, each reached through a plain getter and setter.
 */
package com.renrenex.das.modal;

import java.util.List;

public class LocationInfo {
    private int id;
    private String uy_name;
    private String ch_name;
    private String icon;
    /**
     * A list rather than one String, so a location can hold several numbers, or none when the list
     * is empty or null.
     */
    private List<String> tel;
    private float profit;

    public void setId(int id) {
        this.id = id;
    }

    public void setUy_name(String uy_name) {
        this.uy_name = uy_name;
    }

    public void setCh_name(String ch_name) {
        this.ch_name = ch_name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getUy_name() {
        return uy_name;
    }

    public String getCh_name() {
        return ch_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setTel(List<String> tel) {
        this.tel = tel;
    }

    public List<String> getTel() {
        return tel;
    }

    public float getProfit() {
        return profit;
    }

    public void setProfit(float profit) {
        this.profit = profit;
    }
}
