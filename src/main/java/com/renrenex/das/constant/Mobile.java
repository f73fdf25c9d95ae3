package com.renrenex.das.constant;

import java.util.regex.Pattern;

/**
 * Mobile phone number rules.
 */
public class Mobile {
    // 11 digits starting with 13-19
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String phone) {
        // A null phone throws here, and spaces or a leading country code never match.
        return MOBILE.matcher(phone).matches();
    }
}
