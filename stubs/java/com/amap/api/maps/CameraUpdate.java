// Stand-in for the AMap (Gaode) maps SDK (a native map renderer, not served here): CameraUpdate, a camera move (target and zoom).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
