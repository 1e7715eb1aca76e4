/* Stand-in for the AMap 2D map SDK (com.amap.api:map2d): a linear screen <-> LatLng mapping around the camera
   target, which sits at the view's centre. */
package com.amap.api.maps2d;

import android.graphics.Point;

import com.amap.api.maps2d.model.LatLng;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    static double degreesPerPixel(float zoom) {
        return 360 / (256 * Math.pow(2, zoom));
    }

    public Point toScreenLocation(LatLng latLng) {
        LatLng target = map.getCameraPosition().target;
        double d = degreesPerPixel(map.getCameraPosition().zoom);
        return new Point(map.view.getWidth() / 2 + (int) Math.round((latLng.longitude - target.longitude) / d),
                map.view.getHeight() / 2 - (int) Math.round((latLng.latitude - target.latitude) / d));
    }

    public LatLng fromScreenLocation(Point point) {
        LatLng target = map.getCameraPosition().target;
        double d = degreesPerPixel(map.getCameraPosition().zoom);
        return new LatLng(target.latitude - (point.y - map.view.getHeight() / 2) * d,
                target.longitude + (point.x - map.view.getWidth() / 2) * d);
    }
}
