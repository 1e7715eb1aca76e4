package com.soltenix.fentu.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The template editor's nine-cell grid.
 */
public class EMainLinearLayout extends LinearLayout {

    public EMainLinearLayout(Context context) {
        super(context);
    }

    public EMainLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
