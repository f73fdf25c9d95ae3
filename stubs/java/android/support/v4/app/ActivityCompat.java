// Stand-in for support-v4's ActivityCompat: r7's two members (TaskStackBuilder calls startActivities)
// plus requestPermissions, which r7 lacks. It replaces r7's class, as stubs come first on the classpath.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

public class ActivityCompat {

    public static boolean invalidateOptionsMenu(Activity activity) {
        if (Build.VERSION.SDK_INT >= 11) {
            activity.invalidateOptionsMenu();
            return true;
        }
        return false;
    }

    public static boolean startActivities(Activity activity, Intent[] intents) {
        if (Build.VERSION.SDK_INT >= 11) {
            activity.startActivities(intents);
            return true;
        }
        return false;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // No API 23 check here, unlike support-v4's ActivityCompat.
        activity.requestPermissions(permissions, requestCode);
    }
}
