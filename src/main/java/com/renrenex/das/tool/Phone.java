package com.renrenex.das.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.renrenex.das.constant.Mobile;

/**
 * Phone helpers: dialling, number checks and masking, and the app's own version name.
 */
public class Phone {

    /**
     * Opens the dialler with the number filled in.
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the dialler and places no call, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isMobilePhone(String phone) {
        return Mobile.isMobile(phone);
    }

    /**
     * Masks the middle of a phone number, e.g. 13812345678 gives 138****5678; shorter text is
     * returned as it is.
     */
    public static String hidePhone(String phone) {
        // A null phone throws here. Numbers longer than 11 still keep only the first 3 and last 4
        // digits.
        if (phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * The versionName of the installed app, or "" when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
