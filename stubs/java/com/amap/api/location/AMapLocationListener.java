// Stand-in for the AMap (Gaode) location SDK (a positioning device, not served here): AMapLocationListener.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
