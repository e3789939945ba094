// Stand-in for the Tapjoy SDK: no ad server here. connect succeeds on the main looper; a
// placement's content request succeeds, and showing it prints "Tapjoy showContent <placement>"
// and reports the content shown, then dismissed.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {
    static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean connected;

    /**
     * A fixed word here, where Tapjoy returns its SDK version.
     */
    public static String getVersion() {
        return "standin";
    }

    /**
     * The SDK key and flags are ignored and onConnectFailure is never called, while Tapjoy
     * connects to its server and can fail.
     */
    public static void connect(Context context, String sdkKey, Hashtable<String, ?> flags, final TJConnectListener listener) {
        handler.post(() -> {
            connected = true;
            listener.onConnectSuccess();
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }
}
