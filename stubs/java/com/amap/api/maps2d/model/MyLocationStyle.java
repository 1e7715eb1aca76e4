/* Stand-in for the AMap 2D map SDK (com.amap.api:map2d): how the map would draw the user's location. */
package com.amap.api.maps2d.model;

/**
 * Keeps the settings with no getters, unlike the AMap class, which has a getter for each.
 */
public class MyLocationStyle {
    private BitmapDescriptor myLocationIcon;
    private int myLocationType, radiusFillColor, strokeColor;
    private float anchorU, anchorV, strokeWidth;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }
}
