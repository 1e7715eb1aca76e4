/*
 * Bottom sheet with two choices: option ties each view to its value. A tap then calls onOption,
 * which passes 1 or 2 on to the listener.
 */
package com.soltenix.fentu.UI;

import android.content.Context;

import com.soltenix.fentu.R;

/**
 * What to hide in the selected cell: 1 an album image, 2 a red packet.
 */
public class HidePopup extends BottomPopup {
    private OnHideOptionListener listener;

    public HidePopup(Context context) {
        super(context, R.layout.popup_hide);
        option(R.id.tv_hide_image, 1);
        option(R.id.tv_hide_red, 2);
    }

    @Override
    protected void onOption(int pos) {
        // With no listener the tap is dropped; nothing here dismisses the sheet after a choice.
        if (listener != null) {
            listener.onHideOptionSelected(pos);
        }
    }

    public void setOnHideOptionListener(OnHideOptionListener listener) {
        this.listener = listener;
    }

    public interface OnHideOptionListener {
        void onHideOptionSelected(int pos);
    }
}
