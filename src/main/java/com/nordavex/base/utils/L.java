/*
 * Static logging helper; e writes at info level under a fixed tag.
 */
package com.nordavex.base.utils;

import android.util.Log;

public class L {
    /**
     * L means Log
     */
    private static final String TAG = "ilim_";

    public static void e(String msg) {
        Log.i(TAG, msg);
    }
}
