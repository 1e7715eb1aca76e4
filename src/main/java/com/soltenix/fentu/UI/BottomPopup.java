package com.soltenix.fentu.UI;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.soltenix.fentu.R;

/**
 * Full-width sheet of the template editor's tools, as high as its layout, sliding in from the
 * bottom; a tap outside closes it. Option views report their value to onOption.
 */
public class BottomPopup extends PopupWindow {
    protected final Context context;
    protected final View contentView;

    public BottomPopup(Context context, int layout) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layout, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.pop_anim);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    protected void option(int id, final int value) {
        contentView.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOption(value);
            }
        });
    }

    protected void onOption(int value) {
    }
}
