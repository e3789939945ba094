/*
 * Keeps one wrapper per rewarded-ad unit id in a static map, each around the MaxRewardedAd
 * returned by MaxRewardedAd.getInstance. Every callback, including the reward and video start and
 * completion, is relayed to one replaceable listener. Displays and clicks are also reported to
 * AdTracker with the ad type "video". Because wrappers are shared per unit id, callers asking for
 * the same id get the same object and the same listener slot.
 */
package com.anythink;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.HashMap;
import java.util.Map;

public class ATRewardVideoAdWrapper {
    private MaxRewardedAd videoAd;

    private MaxRewardedAdListener mListener;

    /**
     * Entries are added once per ad unit id and not removed here, so later getInstance calls
     * return the first wrapper built for that id.
     */
    private static final Map<String, ATRewardVideoAdWrapper> instances = new HashMap<>();

    /**
     * Private so that instances are made only through getInstance and registered in the map.
     */
    private ATRewardVideoAdWrapper(String adUnitId, Activity activity) {
        videoAd = MaxRewardedAd.getInstance(adUnitId, activity);

        videoAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                // The reward callback is only forwarded; unlike onAdDisplayed and onAdClicked, no
                // AdTracker report is made.
                if (mListener != null) {
                    mListener.onUserRewarded(ad, reward);
                }
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                if (mListener != null) {
                    mListener.onRewardedVideoStarted(ad);
                }
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                if (mListener != null) {
                    mListener.onRewardedVideoCompleted(ad);
                }
            }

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
                AdTracker.reportAdEvent("impression", "video", ad);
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
                AdTracker.reportAdEvent("click", "video", ad);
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

    /**
     * For an id already seen, the activity argument is ignored: getInstance("A", act1) then
     * getInstance("A", act2) both return the wrapper built with act1.
     */
    public static ATRewardVideoAdWrapper getInstance(String adUnitId, Activity activity) {
        ATRewardVideoAdWrapper existing = instances.get(adUnitId);
        if (existing != null) {
            return existing;
        }

        ATRewardVideoAdWrapper wrapper = new ATRewardVideoAdWrapper(adUnitId, activity);
        instances.put(adUnitId, wrapper);

        return wrapper;
    }

    public boolean isReady() {
        return videoAd.isReady();
    }

    public void loadAd() {
        videoAd.loadAd();
    }

    public void showAd(String placement) {
        videoAd.showAd(placement);
    }

    public void showAd() {
        videoAd.showAd();
    }

    /**
     * Replaces the single listener for this ad unit id; since the wrapper is shared, the last
     * caller to set one receives all callbacks.
     */
    public void setListener(MaxRewardedAdListener listener) {
        mListener = listener;
    }
}
