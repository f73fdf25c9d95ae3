package com.renrenex.das.constant;

import com.renrenex.das.entity.ShoppingCart;

/**
 * The one shopping cart of the app; some callers read cart directly, so it is never null.
 */
public class Order {
    public static ShoppingCart cart = new ShoppingCart();

    public static ShoppingCart getOrder() {
        return cart;
    }

    /**
     * Starts an empty cart.
     */
    public static void cleanOrder() {
        // The cart object is replaced rather than emptied, so a reference taken earlier from
        // getOrder keeps the old items.
        cart = new ShoppingCart();
    }
}
