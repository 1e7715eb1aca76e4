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

    /**
     * Square, with a side that divides by three, so that each of the nine cells is square too.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / 3 * 3, MeasureSpec.EXACTLY);
        super.onMeasure(side, side);
    }
}
