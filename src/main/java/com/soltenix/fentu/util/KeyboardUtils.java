/*
 * Shows or hides the soft keyboard through the system InputMethodManager, either for an activity's
 * focused window or for a given view.
 */
package com.soltenix.fentu.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(Activity activity) {
        // With no focused view, the decor view stands in so there is still a window token to hide
        // the keyboard from.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the keyboard for whatever gets the focus, e.g. the field of a dialog just shown.
     */
    public static void showKeyboard(Activity activity) {
        // toggleSoftInput acts on whichever window holds input focus, so it needs no view
        // reference. SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        imm(activity).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void showKeyboardForView(Context context, View view) {
        // Focus is requested first because showSoftInput only opens the keyboard for a view that
        // is currently the input target.
        view.requestFocus();
        imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboardForView(Context context, View view) {
        imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
