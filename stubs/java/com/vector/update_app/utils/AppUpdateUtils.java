// Stand-in for UpdateAppUtils (com.vector.update_app, not served by any registry here): AppUpdateUtils.installApp,
// opens the system installer for a downloaded APK.
package com.vector.update_app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class AppUpdateUtils {

    /**
     * @return false when the file is missing or no installer could be started
     */
    public static boolean installApp(Context context, File appFile) {
        if (appFile == null || !appFile.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(appFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
