// Stand-in for the AMap (Gaode) maps SDK (a native map renderer, not served here): MarkerOptions, how a marker is to be placed.
package com.amap.api.maps.model;

public class MarkerOptions {

    private LatLng position;
    private boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
