/*
 * Holds the shared context, which Events.init sets and other classes read for preferences and
 * network checks, plus a Handler that posts work to the main thread.
 */
package com.appsflyer.events;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ContextHolder {
  private static Context context;

  private final static Handler mainHandler = new Handler(Looper.getMainLooper());

  public static Context getContext() {
    return context;
  }

  public static void setContext(Context context_) {
    context = context_;
  }

  public static Handler getMainHandler() {
    return mainHandler;
  }
}
