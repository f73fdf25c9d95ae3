// Stand-in for the AMap (Gaode) location SDK (a positioning device, not served here): AMapLocationClient. startLocation()
// reports one fix on the main looper: the position given by the system properties das.location.lat and
// das.location.lng (error code 0), or, when they are not both set, a fix with an error code.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    // error code of a fix when no position is given
    private static final int ERROR_NO_POSITION = 6;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(readLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        mainHandler.post(report);
    }

    public void stopLocation() {
        mainHandler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation readLocation() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        String lat = System.getProperty("das.location.lat");
        String lng = System.getProperty("das.location.lng");
        location.setCity(System.getProperty("das.location.city"));
        location.setDistrict(System.getProperty("das.location.district"));
        try {
            location.setLatitude(Double.parseDouble(lat));
            location.setLongitude(Double.parseDouble(lng));
        } catch (NullPointerException | NumberFormatException e) {
            location.setErrorCode(ERROR_NO_POSITION);
            location.setErrorInfo("no position available");
        }
        return location;
    }
}
