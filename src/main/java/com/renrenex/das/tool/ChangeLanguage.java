/*
 * Switches the app's resource locale: id 1 selects simplified Chinese, while 0 and every other
 * value select the "uy" locale. It edits the configuration object returned by Resources and
 * applies it with updateConfiguration, so only resources looked up afterwards use the new
 * language.
 */
package com.renrenex.das.tool;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class ChangeLanguage {

    /**
     * change language context
     * @param context
     * @param id  1 chinese. 0 uyghur
     */
    public static void change(Context context, int id){
        Resources resources = context.getResources();//获得res资源对象
        Configuration config = resources.getConfiguration();//获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
        switch (id){
            case 1:
                config.locale = Locale.SIMPLIFIED_CHINESE; //简体中文
                break;
            case 0:
                config.locale = new Locale("uy");
                break;
            // Unknown ids fall back to the same locale as 0.
            default:
                config.locale = new Locale("uy");
                break;
        }
        resources.updateConfiguration(config, dm);
    }
}
