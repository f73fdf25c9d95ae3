/*
 * Adds to BaseInfo a price and an image URL, both strings, and an int selected field that starts
 * at 0 and changes only through setSelected.
 */
package com.renrenex.das.entity;

/**
 *
 * 餐馆
 */
public class RestaurantInfo extends BaseInfo{
    private String price;
    private String imageUrl;
    private int selected;

    public void setPrice(String price) {
        this.price = price;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getSelected() {
        return selected;
    }
}
