/*
 * Reads application-level settings: the debuggable flag from ApplicationInfo and strings from the
 * manifest meta-data bundle.
 */
package v3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MediationPrefs {
  public static boolean isDebuggable(Context context) {
    // True when the installed app carries FLAG_DEBUGGABLE.
    return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
  }

  /**
   * The manifest meta-data value under key, or null when the application has none.
   */
  public static String getString(Context context, String key) {
    try {
      Bundle metaData = context.getPackageManager()
              .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
      // Bundle.getString also gives null when the key is absent or holds a non-string value.
      return metaData == null ? null : metaData.getString(key);
    } catch (PackageManager.NameNotFoundException e) {
      // The app's own package was not found; handled like missing meta-data.
      return null;
    }
  }
}
