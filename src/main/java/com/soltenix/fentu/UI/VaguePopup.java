/*
 * Bottom sheet holding one SeekBar. Every progress change, whether from a drag or from code, is
 * passed to the listener when one is set.
 */
package com.soltenix.fentu.UI;

import android.content.Context;
import android.widget.SeekBar;

import com.soltenix.fentu.R;

/**
 * A slider for the blur radius (0 to 25), reported as it moves.
 */
public class VaguePopup extends BottomPopup {
    private OnVagueLevelListener listener;

    public VaguePopup(Context context) {
        super(context, R.layout.popup_vague);
        ((SeekBar) contentView.findViewById(R.id.sb_vague)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made before a listener is set are not replayed later. The slider's range
                // comes from the layout, not from this class.
                if (listener != null) {
                    listener.onVagueLevelChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setOnVagueLevelListener(OnVagueLevelListener listener) {
        this.listener = listener;
    }

    public interface OnVagueLevelListener {
        void onVagueLevelChanged(int progress);
    }
}
