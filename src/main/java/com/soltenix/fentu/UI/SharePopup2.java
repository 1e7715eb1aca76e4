/*
 * Bottom sheet of four share targets: option binds each view to its number. A tap goes through
 * onOption to the listener.
 */
package com.soltenix.fentu.UI;

import android.content.Context;

import com.soltenix.fentu.R;

/**
 * Where to send the nine images: 1 WeChat friend, 2 Moments, 3 WeChat favourites, 4 any app.
 */
public class SharePopup2 extends BottomPopup {
    private OnShareListener listener;

    public SharePopup2(Context context) {
        super(context, R.layout.popup_share_nine);
        option(R.id.tv_share_friend, 1);
        option(R.id.tv_share_moments, 2);
        option(R.id.tv_share_favorite, 3);
        option(R.id.tv_share_more, 4);
    }

    @Override
    protected void onOption(int method) {
        // No listener means the tap does nothing, and the sheet is not dismissed here either.
        if (listener != null) {
            listener.onShare(method);
        }
    }

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }

    public interface OnShareListener {
        void onShare(int method);
    }
}
