/*
 * Loads the Uyghur font from assets. Both methods read the same file and, unlike Uyghur.getUgTf,
 * create a new Typeface on every call.
 */
package com.nordavex.base.tool;

import android.content.Context;
import android.graphics.Typeface;

public class UyTypeFace {

    public static Typeface getUKIJTE(Context context) {
        String fontPath = "font/UKIJEkran.ttf";
        return Typeface.createFromAsset(context.getAssets(), fontPath);
    }

    public static Typeface getUyThinFont(Context context) {
        String fontPath = "font/UKIJEkran.ttf";
        return Typeface.createFromAsset(context.getAssets(), fontPath);
    }
}
