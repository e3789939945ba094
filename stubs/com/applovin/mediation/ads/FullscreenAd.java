// Stand-in part of AppLovin MAX: a full-screen ad that loads asynchronously on the main looper and
// always fills; show reports displayed then hidden, and does nothing while no ad is ready. Each
// load and show is printed ("MAX loaded <unit>", "MAX shown <unit>").
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

abstract class FullscreenAd {
    final Handler handler = new Handler(Looper.getMainLooper());
    final MaxAd ad;
    MaxAdListener listener;
    private boolean ready;

    FullscreenAd(String adUnitId) {
        ad = new MaxAd(adUnitId);
    }

    public void loadAd() {
        handler.post(() -> {
            ready = true;
            System.out.println("MAX loaded " + ad.getAdUnitId());
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        showAd(null);
    }

    /**
     * The placement is ignored here, while MAX attaches it to the impression for its reporting.
     */
    public void showAd(String placement) {
        if (!ready) {
            return;
        }
        ready = false;
        System.out.println("MAX shown " + ad.getAdUnitId());
        handler.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(ad);
                onWatched();
                listener.onAdHidden(ad);
            }
        });
    }

    /** What happens between displayed and hidden. */
    void onWatched() {
    }
}
