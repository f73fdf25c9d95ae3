/*
 * Adds to BaseIdInfo a category name and the owning shop's ID, both strings kept exactly as set.
 */
package com.renrenex.das.entity;

/**
 *
 * 餐馆菜谱
 */
public class GoodsCategory extends BaseIdInfo{
    private String name;
    private String ShopID;

    public void setName(String name) {
        this.name = name;
    }

    public void setShopID(String shopID) {
        ShopID = shopID;
    }

    public String getName() {
        return name;
    }

    public String getShopID() {
        return ShopID;
    }
}
