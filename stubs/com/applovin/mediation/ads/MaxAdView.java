// Stand-in for AppLovin MAX's banner view: loadAd fills it asynchronously on the main looper, and
// from then on it refreshes every 30 seconds, as MAX's banners do, reporting each load to its
// listener and printing it ("MAX banner loaded <unit>").
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private static final long REFRESH_MILLIS = 30_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MaxAd ad;
    private MaxAdViewAdListener listener;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            System.out.println("MAX banner loaded " + ad.getAdUnitId());
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
            handler.postDelayed(this, REFRESH_MILLIS);
        }
    };

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        ad = new MaxAd(adUnitId);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.removeCallbacks(refresh);
        handler.post(refresh);
    }
}
