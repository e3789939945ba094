/*
 * Wraps a MaxAdView banner so the app can attach, load and detach it while each ad callback is
 * relayed to one replaceable listener. The forwarding listener is installed once in the
 * constructor, so setListener may be called before or after loading. Displays and clicks are also
 * reported to AdTracker as banner events, with or without a listener. A typical sequence is
 * addView into a container, then loadAd, then recycle to detach.
 */
package com.anythink;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;

public class ATBannerViewWrapper {
    /**
     * Null until setListener; while null, callbacks are dropped, but tracking in onAdDisplayed and
     * onAdClicked still runs.
     */
    private MaxAdViewAdListener mListener;
    private MaxAdView mBannerView = null;

    public ATBannerViewWrapper(String adUnitId, Activity activity) {
        mBannerView = new MaxAdView(adUnitId, activity);
        mBannerView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                if (mListener != null) {
                    mListener.onAdExpanded(ad);
                }
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                if (mListener != null) {
                    mListener.onAdCollapsed(ad);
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
                // Reported after forwarding, so the impression is tracked even with no listener;
                // if the listener throws, this report is skipped.
                AdTracker.reportAdEvent("impression", "banner", ad);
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
                AdTracker.reportAdEvent("click", "banner", ad);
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

    public void setListener(MaxAdViewAdListener listener) {
        mListener = listener;
    }

    /**
     * Width and height may be pixel sizes or LayoutParams constants such as MATCH_PARENT; Android
     * rejects a child that already has a parent, so call recycle before moving the banner to
     * another container.
     */
    public void addView(FrameLayout bannerContainer, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        bannerContainer.addView(mBannerView, params);
    }

    /**
     * Null while the banner is not attached, for example before addView or after recycle.
     */
    public ViewParent getParent() {
        return mBannerView.getParent();
    }

    public View getView() {
        return mBannerView;
    }

    public void loadAd() {
        if (mBannerView != null) {
            mBannerView.loadAd();
        }
    }

    /**
     * Detaches the banner from the ViewGroup holding it but keeps the MaxAdView, so addView can
     * attach it again.
     */
    public void recycle() {
        if (mBannerView != null) {
            try{
                if(mBannerView.getParent()!= null){
                    ((ViewGroup)mBannerView.getParent()).removeView(mBannerView);
                }
            } catch (Exception e) {

            }
        }
    }

    public void clean() {

    }
}
