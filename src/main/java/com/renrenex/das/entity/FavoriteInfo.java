package com.renrenex.das.entity;

import com.renrenex.das.modal.ShopInfo;

/**
 * One saved shop: ID is the saved entry (used to delete it), ShopID the shop it points to.
 */
public class FavoriteInfo extends BaseIdInfo {
    private String ShopID;
    private String Name;
    private String Image;
    private String Address;
    // the saved shop itself, which the shop page reads from Constants.SELECT_SHOP
    private ShopInfo shop;

    /**
     * No setter exists, so the shop is null unless the field is filled directly.
     */
    public ShopInfo getShop() {
        return shop;
    }

    public void setShopID(String shopID) {
        ShopID = shopID;
    }

    public String getShopID() {
        return ShopID;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getImage() {
        return Image;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAddress() {
        return Address;
    }
}
