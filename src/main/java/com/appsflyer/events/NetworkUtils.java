/*
 * Requires an active, available network, then decides whether a connection exists. On API 21 and
 * later, it scans every network, skips those without info or of the excluded type, and returns
 * true at the first connected one. On older versions, it returns true if any listed network is
 * connected.
 */
package com.appsflyer.events;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

class NetworkUtils {
  @TargetApi(21)
  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    if (connectivityManager == null) {
      return false;
    }
    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    if (info == null) {
      return false;
    }
    if (!info.isAvailable()) {
      return false;
    }

    boolean result = false;
    // On API 21 and later, the result stays false when no scanned network qualifies, even though
    // the active network reported itself available.
    if (Build.VERSION.SDK_INT >= 21) {
      Network[] networks = connectivityManager.getAllNetworks();
      for (Network network : networks) {
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
        if (networkInfo == null) {
          continue;
        }
        // skip VPN networks
        if (networkInfo.getType() == 17) {
          continue;
        }
        if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
          return true;
        }
      }
    } else {
      NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
      if (networkInfo == null) {
        return false;
      }
      for (NetworkInfo ni : networkInfo) {
        if (ni.isConnected()) {
          result = true;
          break;
        }
      }
    }
    return result;
  }
}
