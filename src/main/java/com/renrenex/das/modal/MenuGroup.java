/*
 * Holds one group: an int group_id, a group_name and goods. Goods is a list of Strings rather than
 * menu objects, and the setter stores it as given with no copy or check.
 */
package com.renrenex.das.modal;

import java.util.List;

public class MenuGroup {
    private int group_id;
    private String group_name;
    private List<String> goods;

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setGoods(List<String> goods) {
        this.goods = goods;
    }

    public List<String> getGoods() {
        return goods;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }
}
