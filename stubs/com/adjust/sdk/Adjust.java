// Stand-in for the Adjust attribution SDK: there is no Adjust server here. It keeps the config
// that onCreate gets; an attribution arrives only through receiveAttribution, the server's part,
// and reaches the config's listener on the main looper as the SDK's callbacks do.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

public class Adjust {
    private static AdjustConfig config;
    private static AdjustAttribution attribution;

    /**
     * This stub only stores the config; Adjust's onCreate also starts the SDK.
     */
    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    /**
     * Empty here; in the Adjust SDK, onResume and onPause track sessions.
     */
    public static void onResume() {
    }

    public static void onPause() {
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    /** No server assigns a device id here, so there is none. */
    public static String getAdid() {
        return null;
    }

    public static String getSdkVersion() {
        return "standin";
    }

    /** The attribution server's answer for this install. */
    public static void receiveAttribution(final AdjustAttribution newAttribution) {
        attribution = newAttribution;
        final AdjustConfig current = config;
        if (current != null && current.listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> current.listener.onAttributionChanged(newAttribution));
        }
    }
}
