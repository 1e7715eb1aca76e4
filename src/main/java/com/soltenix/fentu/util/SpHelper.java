/*
 * Wraps one private SharedPreferences file, chosen by name at construction, to store, read and
 * wipe string values.
 */
package com.soltenix.fentu.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named preference file.
 */
public class SpHelper {
    private SharedPreferences prefs;

    public SpHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key is absent.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void put(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a getString
        // right after sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public void clear() {
        // Removes every key in this named file only; other preference files are untouched.
        prefs.edit().clear().apply();
    }
}
