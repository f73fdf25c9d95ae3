/*
 * Converts dp lengths to whole pixels.
 */
package com.renrenex.das.utils;

import android.content.Context;

/**
 * dp and px conversion.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The +0.5 rounds instead of truncating: 3 dp at density 1.5 gives 5, not 4.
        return (int) (dpValue * scale + 0.5f);
    }
}
