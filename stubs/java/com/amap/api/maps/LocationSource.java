// Stand-in for the AMap (Gaode) maps SDK (a native map renderer, not served here): LocationSource, what gives the map the device's position.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
