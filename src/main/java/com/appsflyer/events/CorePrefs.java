/*
 * Stores report settings, such as the socket url and uid, in a private SharedPreferences file that
 * is opened once and cached, and supplies the current time in whole seconds. Writes use commit, so
 * each one blocks until it is saved. A null context makes writes do nothing and reads return the
 * default.
 */
package com.appsflyer.events;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("ApplySharedPref")
class CorePrefs {
  private static SharedPreferences preferences;

  public static int currentTimeSeconds() {
    return (int) (System.currentTimeMillis() / 1000L);
  }

  private static synchronized SharedPreferences getPreferences(Context context) {
    if (preferences == null) {
      preferences = context.getSharedPreferences(context.getPackageName() + ".android_core",
              Context.MODE_PRIVATE);
    }
    return preferences;
  }

  public static void putString(Context context, String key, String value) {
    if (context == null) {
      return;
    }
    getPreferences(context).edit().putString(key, value).commit();
  }


  public static String getString(Context context, String key, String defaultValue) {
    if (context == null) {
      return defaultValue;
    }
    return getPreferences(context).getString(key, defaultValue);
  }
}
