/* Stand-in for the AMap 2D map SDK (com.amap.api:map2d): a marker on the map; the map view redraws when it moves. */
package com.amap.api.maps2d.model;

import android.view.View;

public final class Marker {
    private final View mapView;
    private LatLng position;

    public Marker(View mapView, MarkerOptions options) {
        this.mapView = mapView;
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        mapView.invalidate();
    }
}
