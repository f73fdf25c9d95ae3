package com.renrenex.das.utils;

/**
 * Text helpers.
 */
public class TextUtil {

    /**
     * Removes all spaces, tabs and line breaks.
     */
    public static String replaceBlank(String str) {
        // \s also matches form feeds and vertical tabs; a null str throws.
        return str.replaceAll("\\s", "");
    }
}
