/*
 * Wraps a full-screen MaxInterstitialAd for one ad unit, forwarding each callback to a replaceable
 * listener and reporting displays and clicks to AdTracker as interstitial events. Callers load
 * with loadAd, check isReady, then call showAd with or without a placement name. The forwarding
 * listener is set once in the constructor, so setListener may be called at any time.
 */
package com.anythink;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class ATInterstitialWrapper {
    private MaxInterstitialAd interstitialAd;
    /**
     * Null until setListener; while null, callbacks are dropped but tracking still runs.
     */
    private MaxAdListener mListener;

    public ATInterstitialWrapper(String adUnitId, Activity activity) {
        interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (mListener != null) {
                    mListener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (mListener != null) {
                    mListener.onAdDisplayed(ad);
                }
                // Tracked after forwarding, so it happens even with no listener set.
                AdTracker.reportAdEvent("impression", "interstitial", ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (mListener != null) {
                    mListener.onAdHidden(ad);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (mListener != null) {
                    mListener.onAdClicked(ad);
                }
                AdTracker.reportAdEvent("click", "interstitial", ad);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, int errorCode) {
                if (mListener != null) {
                    mListener.onAdLoadFailed(adUnitId, errorCode);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, int errorCode) {
                if (mListener != null) {
                    mListener.onAdDisplayFailed(ad, errorCode);
                }
            }
        });
    }

    public boolean isReady() {
        return interstitialAd.isReady();
    }

    public void loadAd() {
        interstitialAd.loadAd();
    }

    /**
     * The placement string is passed through to MaxInterstitialAd; the overload below shows
     * without one.
     */
    public void showAd(String placement) {
        interstitialAd.showAd(placement);
    }

    public void showAd() {
        interstitialAd.showAd();
    }

    public void setListener(MaxAdListener listener) {
        mListener = listener;
    }
}
