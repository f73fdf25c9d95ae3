package com.renrenex.das.entity;

/**
 * Quantity of one cart item; ID is the menu item id.
 */
public class CountInfo extends BaseIdInfo {
    /**
     * Stays 0 when the reply has no count.
     */
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
