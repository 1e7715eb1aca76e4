package com.soltenix.fentu.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The image-edit screens' picture frame, anchor of the album popup.
 */
public class EMainFrameLayout extends FrameLayout {

    public EMainFrameLayout(Context context) {
        super(context);
    }

    public EMainFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
