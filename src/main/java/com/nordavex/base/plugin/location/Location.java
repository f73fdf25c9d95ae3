/*
 * The constructor creates the client and registers its single listener, so every fix the client
 * reports goes through onLocationChanged. The receiver can be set or replaced at any time with
 * setLocationInterface. Fixes that arrive while none is set are dropped.
 */
package com.nordavex.base.plugin.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.nordavex.base.utils.L;

/**
 * Wraps an AMap location client: startLocation() starts locating and each successful fix goes to
 * the LocationInterface; failed fixes are only logged. stopLocation() stops it.
 */
public class Location {

    public interface LocationInterface {
        void LocationResult(AMapLocation aMapLocation);
    }

    private AMapLocationClient locationClient;
    private LocationInterface locationInterface;

    public Location(Context context) {
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Only LOCATION_SUCCESS is forwarded; any other code goes to the log with its
                // error text.
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    // Fixes that come before setLocationInterface, or after it is set to null, are
                    // lost.
                    if (locationInterface != null) {
                        locationInterface.LocationResult(aMapLocation);
                    }
                } else {
                    L.e("location error " + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
                }
            }
        });
    }

    public void setLocationInterface(LocationInterface locationInterface) {
        this.locationInterface = locationInterface;
    }

    public void startLocation() {
        locationClient.startLocation();
    }

    public void stopLocation() {
        locationClient.stopLocation();
    }
}
