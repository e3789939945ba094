/*
 * Sets up AppLovin MAX ad mediation. init records the application, starts Events, gives the
 * reward, interstitial and banner singletons their unit ids, reads the Facebook app id and logs
 * the versions of the bundled ad SDKs. initSdk, which needs an Activity, sets MAX as mediation
 * provider, starts AppLovin and passes it a user id from SDKUtils, retrying through a delayed
 * Runnable on the MediationHolder handler while that id is still empty.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.appsflyer.ad.AppsFlyerBanner;
import com.appsflyer.ad.AppsFlyerInterstitial;
import com.appsflyer.ad.AppsFlyerRewarded;
import com.appsflyer.events.Events;
import com.appsflyer.events.SDKUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chartboost.sdk.Chartboost;
import com.facebook.internal.Utility;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.inmobi.sdk.InMobiSdk;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

import v3.MediationHolder;
import v3.MediationPrefs;

public class MediationSdk {

    private static final String TAG = "appsflyer_MediationSdk";

    /**
     * Counts Runnable runs; it is static and never reset, so once it reaches 8 any later post
     * returns at once.
     */
    private static int FETCH_UID_CNT;

    /**
     * Each run bumps the count first: runs 1 to 7 try the id and repost after 2000 ms if it is
     * empty, run 8 stops, so retries happen about 2 to 14 seconds after initSdk.
     */
    private static final Runnable RUNNABLE = new Runnable() {
        @Override
        public void run() {
            FETCH_UID_CNT++;
            if (FETCH_UID_CNT >= 8) {
                return;
            }
            String value = SDKUtils.getUid();
            if (!TextUtils.isEmpty(value)) {
                AppLovinSdk.getInstance(MediationHolder.getApplication()).setUserIdentifier(value);
            } else {
                MediationHolder.getHandler().postDelayed(RUNNABLE, 2000);
            }
        }
    };

    /**
     * Reads the three MAX_UNIT_ID_* entries from the map; a missing entry gives a null unit id,
     * and appId and key are passed as null.
     */
    public static void init(final Application application, final Map<String, String> map) {
        init(application, map.get("MAX_UNIT_ID_REWARD"), map.get("MAX_UNIT_ID_INTERSTITIAL"), map.get("MAX_UNIT_ID_BANNER"), null, null);
    }

    public static void initSdk(Activity activity) {
        try {
            String mediationProvider = AppLovinMediationProvider.MAX;
            AppLovinSdk.getInstance(activity).setMediationProvider(mediationProvider);
            AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                }
            });
            // The id is set right away when SDKUtils already has it; otherwise the first retry is
            // queued.
            String value = SDKUtils.getUid();
            if (!TextUtils.isEmpty(value)) {
                AppLovinSdk.getInstance(activity).setUserIdentifier(value);
            } else {
                MediationHolder.getHandler().postDelayed(RUNNABLE, 2000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each call becomes one newbyear_lib_ver event; some versions are fixed strings, others are
     * read from the SDK at runtime, and max and applovin both use AppLovinSdk.VERSION.
     */
    private static void logVersion() {
        logVersion("mediation_max", "1.0.21");
        String maxVersion = AppLovinSdk.VERSION;
        logVersion("max", maxVersion);
        logVersion("facebook", "6.4.0");
        logVersion("applovin", maxVersion);
        logVersion("mintegral", "MAL_15.5.21");
        logVersion("iron_source", "7.1.5.1");
        logVersion("unity", UnityAds.getVersion());
        logVersion("vungle", "6.9.1");
        logVersion("adcolony", AdColony.getSDKVersion());
        logVersion("fyber", InneractiveAdManager.getVersion());
        logVersion("tapjoy", Tapjoy.getVersion());
        logVersion("chartboost", Chartboost.getSDKVersion());
        logVersion("inmobi", InMobiSdk.getVersion());
        logVersion("pangle", TTAdSdk.getAdManager().getSDKVersion());
    }

    private static void logVersion(final String libChannel, final String versionName) {
        Events.log("newbyear_lib_ver", new HashMap<String, Object>() {
            {
                put("name", libChannel);
                put("value", versionName);
            }
        });
    }

    public static void init(final Application application, final String rewardId, final String interstitialId, final String bannerId, final String appId, final String key) {
        boolean isDebug = MediationPrefs.isDebuggable(application);
        MediationHolder.setApplication(application);
        Events.init(application);
        AppsFlyerRewarded.getInstance().setUnitId(rewardId);
        AppsFlyerInterstitial.getInstance().setUnitId(interstitialId);
        AppsFlyerBanner.getInstance().setUnitId(bannerId);
        // Debuggable builds log every id and turn on AppLovin verbose logging; other builds log
        // only the first five characters of the reward id, and only when it is longer than six.
        if (isDebug) {
            LogTools.d(TAG, "ads: reward: " + rewardId + " interstitial: " + interstitialId + " banner: " + bannerId + " appId: " + appId + " appKey: " + key);
            AppLovinSdk.getInstance(application).getSettings().setVerboseLogging(true);
        } else {
            if (!TextUtils.isEmpty(rewardId) && rewardId.length() > 6) {
                LogTools.d(TAG, "reward: " + rewardId.substring(0, 5));
            }
        }
        String applicationIdKey = "com.facebook.sdk.ApplicationId";
        String id = MediationPrefs.getString(application, applicationIdKey);
        LogTools.v(TAG, "facebook_app_id: " + id);
        // Skipped when the id is empty or equals the literal "[APP_ID]"; otherwise the id saved in
        // MediationHolder comes from Utility.getMetadataApplicationId, not from the value just
        // read.
        if (!TextUtils.isEmpty(id) && !TextUtils.equals(id, "[APP_ID]")) {
            MediationHolder.setFacebookAppId(Utility.getMetadataApplicationId(application));
        }
        logVersion();
    }

    public static void onPause(Activity activity) {

    }

    public static void onResume(Activity activity) {

    }
}
