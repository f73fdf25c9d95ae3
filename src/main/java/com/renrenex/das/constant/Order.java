package com.renrenex.das.constant;

import com.renrenex.das.entity.ShoppingCart;

/**
 * The one shopping cart of the app; some callers read orderInfo_ directly, so it is never null.
 */
public class Order {
    public static ShoppingCart orderInfo_ = new ShoppingCart();

    public static ShoppingCart getOrder() {
        return orderInfo_;
    }

    /**
     * Starts an empty cart.
     */
    public static void cleanOrder() {
        orderInfo_ = new ShoppingCart();
    }
}
