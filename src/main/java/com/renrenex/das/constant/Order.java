package com.renrenex.das.constant;

import com.renrenex.das.entity.OrderInfo_;

/**
 * The one shopping cart of the app; some callers read orderInfo_ directly, so it is never null.
 */
public class Order {
    public static OrderInfo_ orderInfo_ = new OrderInfo_();

    public static OrderInfo_ getOrder() {
        return orderInfo_;
    }

    /**
     * Starts an empty cart.
     */
    public static void cleanOrder() {
        orderInfo_ = new OrderInfo_();
    }
}
