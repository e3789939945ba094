/*
 * Drives an AppLovin MAX rewarded video through the BaseVideoAd lifecycle. The constructor gets
 * the SDK object for sourceName on Globals.activity, attaches one listener and starts a first load
 * at once. Most listener callbacks are re-posted to the inherited handler before they call
 * base-class hooks such as onLoadSuccess, onAdClosed or onLoadFailed. The completion and reward
 * callbacks run directly on the SDK's calling thread. Readiness to show comes from the inherited
 * isLoaded flag, and startLoading skips the request when the SDK already holds a ready ad.
 */
package app.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import adconfig.RewardedUnitIds;

import app.util.DebugLog;

import ads.video.BaseVideoAd;

import codec.Decoder;
import adconfig.ConfigRegistry;
import core.Globals;

public class RewardedAdManager extends BaseVideoAd {
    private String logTag = Decoder.decode(new byte[]{}, "");
    private MaxRewardedAdListener adListener;
    private MaxRewardedAd rewardedAd;

    public RewardedAdManager(Activity context, String sourceName) {
        super(context, sourceName);
        this.setTitle(Decoder.decode(new byte[]{}, ""));

        this.adListener = new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Posting runs the base-class hook on the handler's thread rather than on the
                // thread the SDK used for the callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DebugLog.logMessage(logTag, Decoder.decode(new byte[]{}, "") + ad.getAdUnitId() + Decoder.decode(new byte[]{}, "") + ad.getNetworkName());
                        onLoadSuccess();
                    }
                });
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DebugLog.logMessage(logTag, Decoder.decode(new byte[]{}, "") + ad.getAdUnitId() + Decoder.decode(new byte[]{}, "") + ad.getNetworkName());
                        RewardedAdManager.this.onAdDisplayed();
                    }
                });
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                ConfigRegistry.log(logTag, Decoder.decode(new byte[]{}, "") + ad.getAdUnitId() + Decoder.decode(new byte[]{}, "") + ad.getNetworkName());
            }

            @Override
            public void onUserRewarded(final MaxAd ad, MaxReward reward) {
                ConfigRegistry.log(logTag, Decoder.decode(new byte[]{}, "") + ad.getAdUnitId() + Decoder.decode(new byte[]{}, "") + ad.getNetworkName());
                // onReward is called straight from the SDK callback, without going through the
                // handler like the other hooks.
                onReward();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, int error) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DebugLog.logMessage(logTag, Decoder.decode(new byte[]{}, ""));
                        onAdClosed();
                    }
                });
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ConfigRegistry.log(logTag, Decoder.decode(new byte[]{}, ""));
                        RewardedAdManager.this.onAdClicked();
                    }
                });
            }

            @Override
            public void onAdLoadFailed(String adUnitId, int errorCode) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DebugLog.logMessage(logTag, Decoder.decode(new byte[]{}, "") + errorCode);
                        // The SDK error code is passed on with an empty message.
                        onLoadFailed(errorCode, "");
                    }
                });
            }
        };

        this.rewardedAd = MaxRewardedAd.getInstance(this.sourceName, Globals.activity);
        this.rewardedAd.setListener(adListener);

        // The first load starts here, so a new instance begins fetching before startLoading is
        // ever called.
        rewardedAd.loadAd();
    }

    @Override
    public boolean isAdReady() {
        // This uses the inherited isLoaded flag rather than rewardedAd.isReady, so it reflects
        // only what the callbacks have reported.
        return rewardedAd != null && isLoaded;
    }

    @Override
    public String getAdType() {
        return Decoder.decode(new byte[]{}, "");
    }

    @Override
    public String fetchSourceName() {
        if (this.isTestMode()) {
            return Decoder.decode(new byte[]{}, "");
        } else {
            // Outside test mode the unit id is looked up by adId, and an id missing from the map
            // gives null.
            return RewardedUnitIds.UNIT_IDS.get(adId);
        }
    }

    @Override
    public void startLoading() {
        // Nothing happens when isAvailable is false or a load is already running.
        if (isAvailable() && !isLoading) {
            // If the SDK already holds an ad, success is reported at once and no new request is
            // made.
            if (rewardedAd.isReady()) {
                onLoadSuccess();
                return;
            }
            super.startLoading();
            onAdImpression();
            rewardedAd.loadAd();
        }
    }

    @Override
    public void showAd() {
        // Calling this before a load has been reported does nothing.
        if (isAdReady()) {
            rewardedAd.showAd();
        }
    }

    public boolean isTestMode() {
        return false;
    }
}
