/*
 * Reads and writes string settings in a private SharedPreferences file named after the package,
 * and reports whether the app was built debuggable. A null context makes a put do nothing and a
 * get return the given default.
 */
package com.appsflyer.adjust;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

@SuppressLint("ApplySharedPref")
public class AdjustPrefs {
  private static SharedPreferences preferences;

  public static void putString(Context context, String key, String value) {
    if (context == null) {
      return;
    }
    getPreferences(context).edit().putString(key, value).commit();
  }

  public static boolean isDebuggable(Context context) {
    return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
  }

  /**
   * Synchronized so that concurrent first calls open the file only once. Later calls reuse the
   * cached instance and ignore the context they are given.
   */
  private static synchronized SharedPreferences getPreferences(Context context) {
    if (preferences == null) {
      preferences = context.getSharedPreferences(context.getPackageName() + ".android_adjust",
              Context.MODE_PRIVATE);
    }
    return preferences;
  }

  public static String getString(Context context, String key, String defaultValue) {
    if (context == null) {
      return defaultValue;
    }
    return getPreferences(context).getString(key, defaultValue);
  }
}
