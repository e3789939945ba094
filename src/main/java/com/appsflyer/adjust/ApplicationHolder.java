package com.appsflyer.adjust;

import android.app.Application;

/**
 * ApplicationHolder holds the application object
 */
public class ApplicationHolder {
  /**
   * Process-wide holder; getApplication returns null until setApplication has been called.
   */
  private static Application application;

  /**
   * Get the application object
   *
   * @return application object
   */
  public static Application getApplication() {
    return application;
  }

  /**
   * Set the application object
   *
   * @param application application object
   */
  public static void setApplication(Application application) {
    ApplicationHolder.application = application;
  }
}
