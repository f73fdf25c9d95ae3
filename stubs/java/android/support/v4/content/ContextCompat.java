// Stand-in for the part of the Android support-v4 library that r7 lacks (not served by any registry here):
// ContextCompat.checkSelfPermission.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        // No null check, unlike support-v4.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
