/*
 * Sends ad impressions and clicks from the wrappers to two analytics paths. Every event goes to
 * Events.logAd, and impressions also go to EventLogger as an AdImpression event carrying the ad
 * type.
 */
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
    private static void trackImpression(String event, String adType) {
        // Skips only the EventLogger path; Events.logAd in reportAdEvent has already run by now.
        if ( EventLogger.getInstance() == null ){
            return;
        }
        if (TextUtils.equals("impression", event)) {
            if (TextUtils.equals("video", adType)) {
                adType = "rewarded_video";
            }

            Bundle bundle = new Bundle();
            bundle.putString("ad_type", adType);
            EventLogger.getInstance().logEvent("AdImpression", bundle);
        }
    }

    /**
     * maxAd must not be null, since its ad unit id is read before anything is logged.
     */
    public static void reportAdEvent(String event, String adType, MaxAd maxAd) {
        Events.logAd("applovin", adType, maxAd.getAdUnitId(),
                "default", event, 0.f);
        trackImpression(event, adType);
    }
}
