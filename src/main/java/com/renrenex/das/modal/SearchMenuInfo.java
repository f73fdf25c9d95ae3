/*
 * Describes one menu item as it appears in a search result, embedding the full ShopInfo of its
 * shop so a list of hits needs no separate shop lookup. Numeric ids and menu_tj are ints, while
 * price and picture fields are strings. Every accessor just stores or returns its field.
 */
package com.renrenex.das.modal;

public class SearchMenuInfo {
    /**
     * Null until setShop; reading shop details through getShop() needs a null check first.
     */
    private ShopInfo shop;

    /**
     * Primitive ints: an unset menu_id or menu_group_id reads as 0, so 0 cannot mark a real id
     * without ambiguity.
     */
    private int menu_id;
    private int menu_group_id;
    private String menu_title;
    private String menu_title_ch;
    /**
     * Price is text, unlike the int ids, so it must be parsed before any calculation.
     */
    private String menu_price;
    private String menu_pic;
    private String menu_pic_small;
    /**
     * Int flag or count with no range check; unset reads as 0.
     */
    private int menu_tj;
    /**
     * Single string beside menu_pic and menu_pic_small; it is stored exactly as given, with no
     * splitting into parts.
     */
    private String menu_pics;

    public void setShop(ShopInfo shop) {
        this.shop = shop;
    }

    public ShopInfo getShop() {
        return shop;
    }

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
}
