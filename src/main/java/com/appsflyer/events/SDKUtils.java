/*
 * Reads the stored uid, returning an empty string when none is saved or no context is set.
 */
package com.appsflyer.events;

public class SDKUtils {
  public static String getUid() {
    return CorePrefs.getString(ContextHolder.getContext(), "KEY_UID", "");
  }
}
