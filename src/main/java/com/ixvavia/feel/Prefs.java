/*
 * Thin static wrappers over AppUtils string preferences, for saving a value and comparing it.
 */
package com.ixvavia.feel;

import android.content.Context;
import android.text.TextUtils;

import app.util.AppUtils;

/**
 * Values the game stores, in the app's preferences.
 */
public class Prefs {
    public static void save(Context context, String key, String value) {
        AppUtils.putStringPref(context, key, value);
    }

    /**
     * Whether the value stored under key is the value given.
     */
    public static boolean check(Context context, String key, String value) {
        // A missing value reads as null, so check with a null value is true when nothing is
        // stored.
        return TextUtils.equals(AppUtils.getStringPref(context, key, null), value);
    }
}
