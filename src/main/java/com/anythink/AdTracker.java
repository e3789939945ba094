package com.anythink;

import android.os.Bundle;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.appsflyer.events.Events;

import analytics.EventLogger;

public class AdTracker {
    /**
     * Logs an "AdImpression" analytics event for impressions; rewarded videos are reported as "rewarded_video".
     */
    private static void trackImpression(String WithPlatformOrNetworkArgs10, String with) {
        if ( EventLogger.getInstance() == null ){
            return;
        }
        if (TextUtils.equals("impression", WithPlatformOrNetworkArgs10)) {
            if (TextUtils.equals("video", with)) {
                with = "rewarded_video";
            }

            Bundle bundle = new Bundle();
            bundle.putString("ad_type", with);
            EventLogger.getInstance().logEvent("AdImpression", bundle);
        }
    }

    /**
     * Every event goes to Events.logAd with a fixed 0 value. Only "impression" events also reach
     * EventLogger, and the "video" rename happens there, so Events.logAd always receives the type
     * unchanged.
     */
    public static void reportAdEvent(String WithPlatformOrNetworkArgs10, String with, MaxAd maxAd) {
        Events.logAd("applovin", with, maxAd.getAdUnitId(),
                "default", WithPlatformOrNetworkArgs10, 0.f);
        trackImpression(WithPlatformOrNetworkArgs10, with);
    }
}
