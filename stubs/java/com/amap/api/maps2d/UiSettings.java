/* Stand-in for the AMap 2D map SDK (com.amap.api:map2d): the map's control settings (the plain map view draws no
 * controls, so they change nothing). */
package com.amap.api.maps2d;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }
}
