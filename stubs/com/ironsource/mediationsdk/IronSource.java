// Stand-in for the ironSource SDK's offerwall: no ad server here. After init the offerwall is
// available (told to the listener on the main looper); showOfferwall prints
// "IronSource showOfferwall <user id>" and reports the offerwall opened, then closed, with no
// credits.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.sdk.OfferwallListener;

public class IronSource {
    public enum AD_UNIT {
        OFFERWALL
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static String userId;
    private static boolean initialized;
    private static OfferwallListener listener;

    public static void setUserId(String id) {
        userId = id;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        initialized = true;
        handler.post(() -> {
            if (listener != null) {
                listener.onOfferwallAvailable(true);
            }
        });
    }

    public static void setOfferwallListener(OfferwallListener offerwallListener) {
        listener = offerwallListener;
    }

    /**
     * True from the init call on, even before the listener is told, whereas ironSource answers
     * from whether an offerwall is actually ready.
     */
    public static boolean isOfferwallAvailable() {
        return initialized;
    }

    public static void showOfferwall() {
        System.out.println("IronSource showOfferwall " + userId);
        handler.post(() -> {
            if (listener != null) {
                listener.onOfferwallOpened();
                listener.onOfferwallClosed();
            }
        });
    }

    /**
     * Empty here, while ironSource's onResume and onPause follow the activity's lifecycle.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
