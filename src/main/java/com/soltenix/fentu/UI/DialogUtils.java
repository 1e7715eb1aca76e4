/*
 * Helpers to build and show a titleless progress dialog and later dismiss it; callers keep the
 * returned dialog and pass it back to dismissProgressDialog.
 */
package com.soltenix.fentu.UI;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

public class DialogUtils {
    public   static ProgressDialog showProgressDialog(Context context, boolean CancelTouch,String content ) {
        ProgressDialog proDialog = new ProgressDialog(context);
        proDialog.setCancelable(false);
        // On Android, passing true here also turns cancelable back on, so the back key then
        // cancels too; false keeps both off.
        proDialog.setCanceledOnTouchOutside(CancelTouch);
        proDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        proDialog.setMessage(content);
        proDialog.show();
        return proDialog;
    }

    public static void dismissProgressDialog(ProgressDialog proDialog) {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
    }
}
