/* Stand-in for the AMap 2D map SDK (com.amap.api:map2d): a circle on the map; remove() takes it off the map. */
package com.amap.api.maps2d.model;

import android.view.View;

import java.util.List;

public final class Circle {
    private final List<Circle> layer;
    private final View mapView;
    private final CircleOptions options;

    public Circle(List<Circle> layer, View mapView, CircleOptions options) {
        this.layer = layer;
        this.mapView = mapView;
        this.options = options;
    }

    public void remove() {
        layer.remove(this);
        mapView.invalidate();
    }

    public LatLng getCenter() {
        return options.center;
    }

    public double getRadius() {
        return options.radius;
    }

    public float getStrokeWidth() {
        return options.strokeWidth;
    }

    public int getStrokeColor() {
        return options.strokeColor;
    }

    public int getFillColor() {
        return options.fillColor;
    }
}
