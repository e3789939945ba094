/*
 * Registers itself as the default network callback when constructed, and reports only a network
 * that returns after a loss, never the first one available.
 */
package com.appsflyer.events;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Watches the default network and tells Events when a network comes back after it was lost, so a
 * pending reconnect starts again from its base delay.
 */
class NetworkMonitor extends ConnectivityManager.NetworkCallback {
  private boolean lost;

  NetworkMonitor(Context context) {
    ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no ConnectivityManager nothing is registered, and Events is never told.
    if (connectivityManager != null) {
      connectivityManager.registerDefaultNetworkCallback(this);
    }
  }

  @Override
  public void onLost(Network network) {
    lost = true;
  }

  @Override
  public void onAvailable(Network network) {
    // The flag skips the onAvailable that Android sends right after registration while a network
    // is up.
    if (lost) {
      lost = false;
      Events.onNetworkConnected();
    }
  }
}
