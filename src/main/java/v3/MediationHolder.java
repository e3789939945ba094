/*
 * Extends ApplicationHolder with a shared handler and a settable static id.
 */
package v3;

import android.os.Handler;
import android.os.Looper;

import com.appsflyer.adjust.ApplicationHolder;

/**
 * MediationHolder holds the application object (the same one as ApplicationHolder), a
 * main-looper handler and the Facebook app id
 */
public class MediationHolder extends ApplicationHolder {
  /**
   * Created when the class loads; posting to it runs work on the main thread whatever thread
   * posts.
   */
  private static final Handler handler = new Handler(Looper.getMainLooper());
  private static String facebookAppId;

  public static Handler getHandler() {
    return handler;
  }

  public static void setFacebookAppId(String facebookAppId) {
    MediationHolder.facebookAppId = facebookAppId;
  }
}
