package com.renrenex.das.constant;

/**
 * Outcome of the last WeChat payment: isPay is set when a result came back, payCode is its
 * error code (0 = paid).
 */
public class Api {
    public static boolean isPay = false;
    /**
     * -1 until a result arrives; both fields are static and shared by all screens.
     */
    public static int payCode = -1;
}
