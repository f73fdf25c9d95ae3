/*
 * Holds one activity post: a numeric id, the shop it belongs to as both a string key and an
 * attached ShopInfo, a title, content text, a list of image URLs, and a zan flag with its count.
 * Each field is reached only through its own getter and setter, and no setter checks or copies
 * what it is given.
 */
package com.renrenex.das.modal;

import java.util.List;

public class ActivityInfo {
    private int id;
    private String shop_id;
    private String title;
    private String content;
    private List<String> imgUrls;
    /**
     * Boxed Boolean, so it reads null when never set, unlike the primitive fields. The accessors
     * are named getZan and setZan, not isZan.
     */
    private Boolean isZan;
    private int zanCount;

    private ShopInfo shop;

    public void setZan(Boolean zan) {
        isZan = zan;
    }

    public Boolean getZan() {
        return isZan;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShop(ShopInfo shop) {
        this.shop = shop;
    }

    public ShopInfo getShop() {
        return shop;
    }

    public int getId() {
        return id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }
}
