/*
 * Shows one banner from the AppLovin MAX SDK inside a BannerHolder's container. The MaxAdView sits
 * in a static field, so every manager instance loads into and presents the same view. startLoad
 * creates it on the first call and, on later calls, swaps in a new listener and reloads it. SDK
 * callbacks reach the base loader through finishLoad, markReady and failLoad. onPresent moves the
 * shared view out of any previous parent into the holder's container, at a size fixed in the
 * constructor from the screen width.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;

import ads2.AdListener;
import ads2.AdLoader;

import java.util.Map;

import adconfig.BannerUnitIds;
import codec.Decoder;
import adconfig.ConfigRegistry;
import core.Globals;
import widget.BannerHolder;

public class BannerAdManager extends AdLoader<BannerHolder> {
    /**
     * Static, so one banner view is shared by all instances and outlives any single manager;
     * release here does not clear it.
     */
    private static MaxAdView adView;

    /**
     * The 320 by 50 defaults have the same 6.4 ratio, and the constructor always overwrites both
     * with values based on the screen.
     */
    private int adWidth = 320;
    private int adHeight = 50;

    public BannerAdManager(Context context, String adId) {
        super(context, adId);
        Decoder.decode(new byte[]{}, "");

        // useCustomLayout returns false here, so adConfig is replaced only when a subclass
        // overrides it; that override runs during this constructor, before the subclass's own
        // field initializers.
        if (useCustomLayout()) {
            this.adConfig = Decoder.decode(new byte[]{}, "");
        }

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        adWidth = screenWidth;
        // Example: a screen 1080 pixels wide gives 1080 / 6.4 = 168.75, which the cast truncates
        // to 168 pixels.
        adHeight = (int) (screenWidth / 6.4f);    // 宽高比
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void bindView(BannerHolder view) {

    }

    @Override
    public void onPresent(BannerHolder view) {
        // Until the first startLoad the shared view is null, so the call does nothing and leaves
        // the holder's flags and visibility unchanged.
        if (adView != null) {
            view.adAttached = true;
            view.adVisible = true;

            if (view.placeholderView != null) {
                view.placeholderView.setVisibility(View.GONE);
            }
            if (view.adContainer != null) {
                view.adContainer.setVisibility(View.VISIBLE);
            }
            if (view.adContainer != null) {
                if (view.adContainer.getChildCount() > 0) {
                    // 清空当前内容
                    view.adContainer.removeAllViews();
                }
                // A view can have only one parent, and addView throws if it still has one, so the
                // shared banner is first detached from whichever holder showed it last.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                // Both sizes are in pixels, so the banner spans the full screen width.
                view.adContainer.addView(adView, adWidth, adHeight);
            }
            view.onBannerShown();
        }
    }

    public boolean useCustomLayout() {
        return false;
    }

    @Override
    protected Map<String, String> getConfig() {
        return BannerUnitIds.UNIT_IDS;
    }

    @Override
    public String getType() {
        return Decoder.decode(new byte[]{}, "");
    }

    @Override
    public void startLoad(AdListener listener) {
        super.startLoad(listener);
        // The banner view is shared; when it already exists its listener is replaced and it loads again
        if (adView != null) {
            adView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    ConfigRegistry.log(Decoder.decode(new byte[]{}, ""), getType() + Decoder.decode(new byte[]{}, "") + ad.getAdUnitId() + Decoder.decode(new byte[]{}, "") + ad.getNetworkName());
                    finishLoad();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    ConfigRegistry.log(Decoder.decode(new byte[]{}, ""), getType() + Decoder.decode(new byte[]{}, "") + ad.getAdUnitId() + Decoder.decode(new byte[]{}, "") + ad.getNetworkName());
                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    ConfigRegistry.log(Decoder.decode(new byte[]{}, ""), getType() + Decoder.decode(new byte[]{}, ""));
                    markReady();
                }

                @Override
                public void onAdLoadFailed(String adUnitId, int errorCode) {
                    ConfigRegistry.log(Decoder.decode(new byte[]{}, ""), getType() + Decoder.decode(new byte[]{}, ""));
                    // Load failures reach the base class with code 0 and an empty message; the
                    // SDK's errorCode is not passed on.
                    failLoad(0, "");
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, int error) {

                }

                @Override
                public void onAdCollapsed(MaxAd ad) {

                }

                @Override
                public void onAdExpanded(MaxAd ad) {

                }
            });
            // Reloading the existing view makes its new listener report to this instance, not to
            // the one that created it.
            adView.loadAd();
            return;
        }
        // Only the first manager to load builds the view, so its adConfig and the activity held in
        // Globals at that moment apply to every later instance.
        adView = new MaxAdView(adConfig, Globals.activity);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                ConfigRegistry.log(Decoder.decode(new byte[]{}, ""), getType() + Decoder.decode(new byte[]{}, "") + ad.getAdUnitId() + Decoder.decode(new byte[]{}, "") + ad.getNetworkName());
                finishLoad();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                ConfigRegistry.log(Decoder.decode(new byte[]{}, ""), getType() + Decoder.decode(new byte[]{}, "") + ad.getAdUnitId() + Decoder.decode(new byte[]{}, "") + ad.getNetworkName());
            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {
                ConfigRegistry.log(Decoder.decode(new byte[]{}, ""), getType() + Decoder.decode(new byte[]{}, ""));
                markReady();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, int errorCode) {
                ConfigRegistry.log(Decoder.decode(new byte[]{}, ""), getType() + Decoder.decode(new byte[]{}, ""));
                failLoad(0, "");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, int error) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }
        });
        adView.loadAd();
    }
}
