/*
 * Stores and reads typed values in one private SharedPreferences file. The file is opened on first
 * use and cached in a static field for every later call. Each getter returns a fixed default when
 * the key is missing.
 */
package com.renrenex.das.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtil {

    private static final String SP_NAME = "taamgir_share";
    /**
     * Cached for the life of the process and opened with the first context passed in.
     */
    private static SharedPreferences sharedPreferences;

    public static SharedPreferences getInstance(Context context) {
        if (sharedPreferences == null)
            sharedPreferences = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        return sharedPreferences;
    }

    /**
     * Only String, Integer, Float, Long and Boolean are written. Any other type, or null
     * (instanceof is false for null), returns false and writes nothing. commit writes
     * synchronously and returns whether the write succeeded.
     */
    public static <T> boolean putPref(Context context, String key, T t) {
        sharedPreferences = getInstance(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (t instanceof String) {
            editor.putString(key, (String) t);
        } else if (t instanceof Integer) {
            editor.putInt(key, (Integer) t);
        } else if (t instanceof Float) {
            editor.putFloat(key, (Float) t);
        } else if (t instanceof Long) {
            editor.putLong(key, (Long) t);
        } else if (t instanceof Boolean) {
            editor.putBoolean(key, (Boolean) t);
        } else {
            return false;
        }

        return editor.commit();
    }

    public static int getIntPref(Context context, String key) {
        sharedPreferences = getInstance(context);
        // A missing key gives 0. This cannot be told apart from a stored 0, and the same holds for
        // the defaults of the other getters.
        return sharedPreferences.getInt(key, 0);
    }

    public static String getStringPref(Context context, String key) {
        sharedPreferences = getInstance(context);
        // A missing key gives an empty string, not null.
        return sharedPreferences.getString(key, "");
    }

    public static Boolean getBooleanPref(Context context, String key) {
        sharedPreferences = getInstance(context);
        return sharedPreferences.getBoolean(key, false);
    }

    public static Long getLongPref(Context context, String key) {
        sharedPreferences = getInstance(context);
        return sharedPreferences.getLong(key, 0L);
    }

    public static float getFloatPref(Context context, String key) {
        sharedPreferences = getInstance(context);
        return sharedPreferences.getFloat(key, 0.0F);
    }

}
