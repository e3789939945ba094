/*
 * Wraps an AppLovin MAX interstitial in the AdUnit lifecycle. The constructor builds one
 * MaxInterstitialAd for adKey on Globals.activity and attaches a single listener that maps SDK
 * events onto the base class's notify methods. Once the ad is hidden, the listener calls load
 * again to prepare the next one. load sends a request only when no ad is loading or ready, and
 * tryShow either shows a ready ad or starts a load.
 */
package app.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.Map;

import ads.AdUnit;
import adconfig.InterstitialUnitIds;
import codec.Decoder;
import adconfig.ConfigRegistry;
import core.Globals;

public class InterstitialAdManager extends AdUnit {
    private String logTag = Decoder.decode(new byte[]{}, "");
    private MaxInterstitialAd interstitialAd = null;
    private MaxAdListener adListener = null;

    public InterstitialAdManager(Context context, String adId) {
        super(context, adId);

        // isTestMode returns false here, so adKey keeps its configured value unless a subclass
        // overrides it; it has to be settled here because the SDK object below is built from it.
        if (this.isTestMode()) {
            this.adKey = Decoder.decode(new byte[]{}, "");
        }

        this.adListener = new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                ConfigRegistry.log(logTag, Decoder.decode(new byte[]{}, "") + ad.getAdUnitId() + Decoder.decode(new byte[]{}, "") + ad.getNetworkName());
                notifyShown();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                ConfigRegistry.log(logTag, Decoder.decode(new byte[]{}, "") + ad.getAdUnitId() + Decoder.decode(new byte[]{}, "") + ad.getNetworkName());
                notifyDismissed();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                ConfigRegistry.log(logTag, Decoder.decode(new byte[]{}, ""));
                notifyClosed();
                load();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                ConfigRegistry.log(logTag, Decoder.decode(new byte[]{}, ""));
                notifyReady();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, int errorCode) {
                ConfigRegistry.log(logTag, Decoder.decode(new byte[]{}, "") + errorCode);
                notifyLoaded();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, int error) {

            }
        };

        this.interstitialAd = new MaxInterstitialAd(this.adKey, Globals.activity);
        this.interstitialAd.setListener(this.adListener);
    }

    @Override
    protected void doLoad() {

    }

    @Override
    public void load() {
        if (loading) {
            ConfigRegistry.log(logTag, Decoder.decode(new byte[]{}, ""));
            return;
        }

        // An ad that is already ready is reported through notifyShown, the same call the SDK's
        // load callback makes, and no new request is sent.
        if (isAvailable()) {
            ConfigRegistry.log(logTag, Decoder.decode(new byte[]{}, ""));
            notifyShown();
            return;
        }

        super.load();
        notifyClicked();
        this.interstitialAd.loadAd();
    }

    @Override
    protected boolean tryShow() {
        if (isAvailable()) {
            interstitialAd.showAd();
            return true;
        } else {
            // When no ad is ready, a load starts so a later call can succeed, and the caller
            // learns that nothing was shown.
            load();
            return false;
        }
    }

    @Override
    protected boolean isAvailable() {
        // The SDK's isReady is checked only on the main thread; other threads get the inherited
        // showing flag instead.
        if (isMainThread()) {
            return interstitialAd != null && interstitialAd.isReady();
        } else {
            return showing;
        }
    }

    @Override
    public String getAdType() {
        return Decoder.decode(new byte[]{}, "");
    }

    @Override
    protected Map<String, String> getConfigMap() {
        return InterstitialUnitIds.UNIT_IDS;
    }

    public boolean isTestMode() {
        return false;
    }
}
