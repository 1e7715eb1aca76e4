package com.soltenix.fentu.UI;

import android.content.Context;
import android.util.AttributeSet;

import com.soltenix.fentu.UI.photoview.PhotoView;

/**
 * The zoomable image view of the image-edit screen; it zooms and pans like PhotoView.
 */
public class PinchImageView extends PhotoView {

    public PinchImageView(Context context) {
        super(context);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
