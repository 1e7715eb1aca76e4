/* Stand-in for the AMap 2D map SDK (com.amap.api:map2d), a host service: MapView is a plain view that draws the
   map's circles and markers around the camera target and pans the camera when dragged. */
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.Marker;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xfff2efe9);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls are empty here, whereas the SDK's MapView needs them to create,
     * resume, pause and release its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** A drag moves the camera target by the dragged distance when the finger lifts. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            Point center = new Point(getWidth() / 2 - Math.round(event.getX() - downX), getHeight() / 2 - Math.round(event.getY() - downY));
            map.moveCamera(CameraUpdateFactory.changeLatLng(map.getProjection().fromScreenLocation(center)));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Projection projection = map.getProjection();
        for (Circle circle : map.circles) {
            Point p = projection.toScreenLocation(circle.getCenter());
            float r = (float) (circle.getRadius() / map.getScalePerPixel());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(p.x, p.y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.getStrokeWidth());
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(p.x, p.y, r, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffff3b30);
        // Each marker is drawn as the same red dot of radius 10, ignoring its icon, while the SDK
        // draws the marker's own icon.
        for (Marker marker : map.markers) {
            Point p = projection.toScreenLocation(marker.getPosition());
            canvas.drawCircle(p.x, p.y, 10, paint);
        }
    }
}
