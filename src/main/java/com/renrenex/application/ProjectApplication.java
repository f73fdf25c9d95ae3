package com.renrenex.application;

import android.app.Application;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.renrenex.das.modal.UpdateResult;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.NetLoadingListener;
import com.renrenex.das.tool.Params;
import com.renrenex.das.tool.Phone;
import com.renrenex.das.utils.PrefUtil;
import com.nordavex.base.utils.L;

/**
 * Asks the server for the newest version on start; canUpdate tells whether it is newer than the
 * installed one, and updateResult holds the reply (version name, release note, apk url).
 */
public class ProjectApplication extends Application implements NetLoadingListener {

    private static final int GET_VERSION = 1;

    public boolean canUpdate = false;
    public UpdateResult updateResult;

    @Override
    public void onCreate() {
        super.onCreate();
        // Sent once per process start. The reply arrives in onSuccess or onFailure with
        // GET_VERSION as orderNum.
        HttpTools.httpRequest("http://api.example/api/app/v1.2/getVersion", "POST", Params.getParams(this), this, GET_VERSION);
    }

    @Override
    public void beforeLoading(int orderNum) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> info, int orderNum) {
        L.e("version -->>" + info.result);
        // Any parse error or missing field is only logged. canUpdate and updateResult then keep
        // their earlier values.
        try {
            UpdateResult result = new Gson().fromJson(info.result, UpdateResult.class);
            // Only resultCode 1 with data counts; any other reply changes nothing.
            if (result.getResultCode() == 1 && result.getResultData() != null) {
                updateResult = result;
                // the newest version the server reported; the setting screen marks it while it
                // differs from the installed one
                PrefUtil.putPref(this, "checked_version", result.getResultData().getVersionName());
                canUpdate = isNewer(result.getResultData().getVersionName(), Phone.getAppVersionName(this));
            }
        } catch (Exception e) {
            L.e("version check failed -->>" + e);
        }
    }

    @Override
    public void onFailure(int orderNum) {
    }

    /**
     * Compares dotted version names part by part as numbers, e.g. 1.10 is newer than 1.9.
     */
    private static boolean isNewer(String server, String installed) {
        String[] a = server.split("\\.");
        String[] b = installed.split("\\.");
        // Missing parts count as 0, so 1.2 and 1.2.0 are equal.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        // Equal versions are not newer.
        return false;
    }

    private static int number(String part) {
        // Non-digits are dropped: "3b" reads as 3, "beta" as 0. A part too large for an int
        // throws, and the catch in onSuccess logs it.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
