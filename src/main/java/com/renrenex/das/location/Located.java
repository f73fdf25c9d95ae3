package com.renrenex.das.location;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * Finds the city and district the user is in (AMap location with its address lookup) and hands
 * them to the LocatedCallBack. Locating starts once the callback is set.
 */
public class Located implements AMapLocationListener {

    private AMapLocationClient client;
    private LocatedCallBack callBack;

    public Located(Activity activity) {
        // The application context keeps the client from holding on to the activity after it
        // closes.
        client = new AMapLocationClient(activity.getApplicationContext());
        client.setLocationListener(this);
    }

    public void setCallBack(LocatedCallBack callBack) {
        this.callBack = callBack;
        // The callback is stored before locating starts, so a result never arrives with a null
        // callback.
        client.startLocation();
    }

    public void stopLocation() {
        // The client stays usable; a later setCallBack starts it again.
        client.stopLocation();
    }

    /**
     * Releases the location client; no result is reported after this.
     */
    public void unRegisterService() {
        client.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 means success; on failure the code is passed on and city and area are
        // null.
        if (aMapLocation.getErrorCode() == 0) {
            callBack.getLocatedResult(true, 0, aMapLocation.getCity(), aMapLocation.getDistrict());
        } else {
            callBack.getLocatedResult(false, aMapLocation.getErrorCode(), null, null);
        }
    }

    public interface LocatedCallBack {
        void getLocatedResult(boolean isSuccess, int errorCode, String city, String area);
    }
}
