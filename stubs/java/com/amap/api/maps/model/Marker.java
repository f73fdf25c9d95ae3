// Stand-in for the AMap (Gaode) maps SDK (a native map renderer, not served here): Marker, a marker placed on the map.
package com.amap.api.maps.model;

public class Marker {

    private final LatLng position;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }
}
