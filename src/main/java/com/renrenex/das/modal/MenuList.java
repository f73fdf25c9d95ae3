/*
 * Holds the full record of one menu item: ids for the item and its group, the title and intro in
 * plain and _ch forms, the price, three picture fields, and an int menu_tj. It describes a single
 * item, not a collection, and MenuDetailResult holds one as its resultData. Each field has only a
 * plain getter and setter.
 */
package com.renrenex.das.modal;

public class MenuList {
    private int menu_id;
    /**
     * Only an int reference to the group; no group object is held here.
     */
    private int menu_group_id;
    private String menu_title;
    private String menu_title_ch;
    private String menu_price;
    private String menu_pic;
    private String menu_pic_small;
    /**
     * Kept as one String beside menu_pic and menu_pic_small; nothing here splits or checks it.
     */
    private String menu_pics;
    /**
     * Primitive int, so an unset value reads 0.
     */
    private int menu_tj;
    private String menu_intro;
    private String menu_intro_ch;

    public void setMenu_id(int menu_id) {
        this.menu_id = menu_id;
    }

    public void setMenu_group_id(int menu_group_id) {
        this.menu_group_id = menu_group_id;
    }

    public void setMenu_title(String menu_title) {
        this.menu_title = menu_title;
    }

    public void setMenu_title_ch(String menu_title_ch) {
        this.menu_title_ch = menu_title_ch;
    }

    public void setMenu_price(String menu_price) {
        this.menu_price = menu_price;
    }

    public void setMenu_pic(String menu_pic) {
        this.menu_pic = menu_pic;
    }

    public void setMenu_pic_small(String menu_pic_small) {
        this.menu_pic_small = menu_pic_small;
    }

    public void setMenu_tj(int menu_tj) {
        this.menu_tj = menu_tj;
    }

    public void setMenu_pics(String menu_pics) {
        this.menu_pics = menu_pics;
    }

    public int getMenu_id() {
        return menu_id;
    }

    public int getMenu_group_id() {
        return menu_group_id;
    }

    public String getMenu_title() {
        return menu_title;
    }

    public String getMenu_title_ch() {
        return menu_title_ch;
    }

    public String getMenu_price() {
        return menu_price;
    }

    public String getMenu_pic() {
        return menu_pic;
    }

    public String getMenu_pic_small() {
        return menu_pic_small;
    }

    public int getMenu_tj() {
        return menu_tj;
    }

    public String getMenu_pics() {
        return menu_pics;
    }

    public void setMenu_intro(String menu_intro) {
        this.menu_intro = menu_intro;
    }

    public void setMenu_intro_ch(String menu_intro_ch) {
        this.menu_intro_ch = menu_intro_ch;
    }

    public String getMenu_intro() {
        return menu_intro;
    }

    public String getMenu_intro_ch() {
        return menu_intro_ch;
    }
}
