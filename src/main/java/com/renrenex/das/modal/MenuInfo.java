/*
 * Holds one menu item: id, title, price, small picture and an int count, all through plain getters
 * and setters.
 */
package com.renrenex.das.modal;

public class MenuInfo {
    private int menu_id;
    private String menu_title;
    /**
     * Price is a String, so arithmetic such as a price of 12.50 times a count of 2 needs parsing
     * first.
     */
    private String menu_price;
    private String menu_pic_small;
    private int count;

    public void setMenu_id(int menu_id) {
        this.menu_id = menu_id;
    }

    public void setMenu_title(String menu_title) {
        this.menu_title = menu_title;
    }

    public void setMenu_price(String menu_price) {
        this.menu_price = menu_price;
    }

    public void setMenu_pic_small(String menu_pic_small) {
        this.menu_pic_small = menu_pic_small;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMenu_id() {
        return menu_id;
    }

    public String getMenu_title() {
        return menu_title;
    }

    public String getMenu_price() {
        return menu_price;
    }

    public String getMenu_pic_small() {
        return menu_pic_small;
    }

    public int getCount() {
        return count;
    }
}
