package com.soltenix.fentu.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's string settings ("login", the withdraw name and accounts), kept in the preference file
 * "loginData", which MainActivity's forced update also clears.
 */
public class SpUtils {
    private static final String NAME = "loginData";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putPref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Returns "" when the key was never stored.
     */
    public static String getPref(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void clearUserSettings(Context context) {
        prefs(context).edit().clear().apply();
    }
}
