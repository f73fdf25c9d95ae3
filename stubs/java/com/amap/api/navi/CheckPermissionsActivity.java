// Stand-in for the AMap (Gaode) navigation SDK's CheckPermissionsActivity (not served here): an Activity
// that, on resume, asks for the location permissions that are not granted yet (once per screen).
package com.amap.api.navi;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class CheckPermissionsActivity extends Activity {

    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String[] NEEDED_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    // false once the user has answered, so a refusal is not asked again on every resume
    private boolean needCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (needCheck) {
            List<String> denied = new ArrayList<String>();
            for (String p : NEEDED_PERMISSIONS) {
                if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(p);
                }
            }
            if (!denied.isEmpty()) {
                requestPermissions(denied.toArray(new String[0]), PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            needCheck = false;
        }
    }
}
