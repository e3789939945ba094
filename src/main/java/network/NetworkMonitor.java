/*
 * Bridges the platform's default-network callback to one static NetworkListener. The listener and
 * the registration are independent: it can be set before or after register, and events that arrive
 * while it is null are dropped. Each register call adds a separate callback, so two calls deliver
 * every change twice.
 */
package network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import listener.NetworkListener;

/**
 * Tells the listener, on the main thread, when the default network comes ("true") or goes
 * ("false").
 */
public class NetworkMonitor {
	/**
	 * Shared by every registered callback; replacing it takes effect from the next event.
	 */
	private static NetworkListener listener;

	public static void setListener(NetworkListener listener) {
		NetworkMonitor.listener = listener;
	}

	public static void register(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
			@Override
			public void onAvailable(Network network) {
				notifyChanged(true);
			}

			@Override
			public void onLost(Network network) {
				notifyChanged(false);
			}
		}, new Handler(Looper.getMainLooper()));
	}

	private static void notifyChanged(boolean connected) {
		if (listener != null) {
			// Turned into "true" or "false" because the listener takes a String.
			listener.onChanged(String.valueOf(connected));
		}
	}
}
