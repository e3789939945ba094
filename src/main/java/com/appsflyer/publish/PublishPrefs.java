/*
 * Static access to one private preferences file. getPreferences opens the file on first use and
 * caches it, putInt and getInt write and read ints with synchronous commits, and getDeviceKey
 * makes and keeps a random UUID.
 */
package com.appsflyer.publish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import java.util.UUID;

@SuppressLint("ApplySharedPref")
public class PublishPrefs {
  private static SharedPreferences preferences;

  public static boolean isDebuggable(Context context) {
    // Tests the debuggable bit of the application flags, which debug builds set.
    return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
  }

  /**
   * Opened once under the package name plus ".android_publish". Later calls reuse that instance
   * whatever context they pass.
   */
  private static synchronized SharedPreferences getPreferences(Context context) {
    if (preferences == null) {
      preferences = context.getSharedPreferences(context.getPackageName() + ".android_publish",
              Context.MODE_PRIVATE);
    }
    return preferences;
  }

  public static void putInt(Context context, String key, int value) {
    // A null context skips the write, and getInt likewise returns the default.
    if (context == null) {
      return;
    }
    // commit blocks until the write is on disk, which the SuppressLint on the class allows.
    getPreferences(context).edit().putInt(key, value).commit();
  }

  public static int getInt(Context context, String key, int defaultValue) {
    if (context == null) {
      return defaultValue;
    }
    return getPreferences(context).getInt(key, defaultValue);
  }

  /**
   * A random key made on the first call and kept for the life of the install.
   */
  public static synchronized String getDeviceKey(Context context) {
    // Synchronized so two first calls cannot each make and store a different key.
    String key = getPreferences(context).getString("KEY_DEVICE_KEY", null);
    if (key == null) {
      key = UUID.randomUUID().toString();
      getPreferences(context).edit().putString("KEY_DEVICE_KEY", key).commit();
    }
    return key;
  }
}
