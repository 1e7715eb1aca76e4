/*
 * Touches feed two handlers that share one matrix. The ScaleGestureDetector scales the matrix
 * about the pinch focus. A one-finger pan translates it by the movement since the previous event.
 * lastX doubles as a flag: NaN means there is no valid previous point, so the next move only
 * records a position.
 */
package com.soltenix.fentu.UI.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose picture can be zoomed with two fingers and moved with one. The first touch
 * takes over the current image matrix, so the picture does not jump.
 */
public class PhotoView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * lastY is read only while lastX is not NaN.
     */
    private float lastX = Float.NaN, lastY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable there is nothing to move, so plain ImageView handling applies.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Runs on the first touch after an image is set; the scale type stays MATRIX afterwards.
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Example: previous point (100, 200), new point (110, 195), so the picture pans by
                // (10, -5).
                if (event.getPointerCount() == 1 && !Float.isNaN(lastX)) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                // During a pinch the previous point is cleared, so going back to one finger does
                // not jump by the gap between the fingers.
                lastX = event.getPointerCount() == 1 ? event.getX() : Float.NaN;
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                // Up, cancel and extra fingers going down or up all clear the previous point, so
                // the next one-finger move starts fresh.
                lastX = Float.NaN;
        }
        // The event is always taken, so the rest of the gesture keeps coming to this view.
        return true;
    }
}
