/*
 * Starts the Adjust attribution SDK and turns its attribution into a "SdkChannel" user status for
 * Events. init stores the application, starts Events and, given a key, starts Adjust with a
 * listener that saves the latest network and the first non-organic one in AdjustPrefs. It then
 * reports a channel at once, from that saved value or from Adjust's current attribution. The
 * getters read the saved values back through the application init stored in ApplicationHolder.
 */
package com.appsflyer;

import android.app.Application;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.appsflyer.adjust.ApplicationHolder;
import com.appsflyer.adjust.AdjustPrefs;
import com.appsflyer.events.Events;

import java.util.HashMap;

public class AdjustSdk {

    private static final String TAG = "appsflyer_AdjustSdk";

    /**
     * Returns the latest non-empty network from any attribution callback, or "" if none has
     * arrived.
     */
    public static String getAdjustNetwork() {
        return AdjustPrefs.getString(ApplicationHolder.getApplication(), "KEY_ADJUST_NETWORK", "");
    }

    /**
     * Returns the first non-organic network seen; once set, the listener never replaces it.
     */
    public static String getAdjustNoOrganicNetwork() {
        return AdjustPrefs.getString(ApplicationHolder.getApplication(), "KEY_ADJUST_NO_ORGANIC_NETWORK", "");
    }

    public static void init(Application application, String key) {
        ApplicationHolder.setApplication(application);
        Events.init(application);
        if (key != null) {
            // Debuggable builds use the sandbox environment with verbose logging; other builds use
            // production.
            boolean isDebug = AdjustPrefs.isDebuggable(application);
            String environment = isDebug ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
            AdjustConfig config = new AdjustConfig(application, key, environment);
            if (isDebug) {
                config.setLogLevel(LogLevel.VERBOSE);
            }
            config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(AdjustAttribution adjustAttribution) {
                    if (!TextUtils.isEmpty(adjustAttribution.network)) {
                        LogTools.v(TAG, "adjust_onAttributionChanged: " + adjustAttribution.network);
                        AdjustPrefs.putString(ApplicationHolder.getApplication(), "KEY_ADJUST_NETWORK", adjustAttribution.network);
                        // Lowercased only for the comparison, so "Organic" counts as organic; the
                        // saved value keeps its case.
                        String network = adjustAttribution.network.toLowerCase();
                        if (!TextUtils.isEmpty(network) && !TextUtils.equals(network, "organic")) {
                            String value = AdjustPrefs.getString(ApplicationHolder.getApplication(), "KEY_ADJUST_NO_ORGANIC_NETWORK", "");
                            // Saving only when empty makes the first non-organic network sticky:
                            // with "Facebook" saved, a later "Google" updates KEY_ADJUST_NETWORK
                            // but not this key, and logs no new SdkChannel.
                            if (TextUtils.isEmpty(value)) {
                                AdjustPrefs.putString(ApplicationHolder.getApplication(), "KEY_ADJUST_NO_ORGANIC_NETWORK", adjustAttribution.network);
                                Events.logUserStatus("SdkChannel", adjustAttribution.network);
                            }
                        }
                    }
                }
            });
            Adjust.onCreate(config);
        }
        // Runs even when key is null: a saved non-organic network is reported on every start,
        // otherwise the live attribution is tried.
        String network = getAdjustNoOrganicNetwork();
        if (!TextUtils.isEmpty(network)) {
            Events.logUserStatus("SdkChannel", network);
        } else {
            // A null attribution counts as an empty network and reports nothing; any exception is
            // printed and init goes on.
            try {
                AdjustAttribution adjustAttribution = Adjust.getAttribution();
                String adjustNetwork = adjustAttribution != null ? adjustAttribution.network : "";
                LogTools.v(TAG, "adjust_onAttribution: " + adjustNetwork);
                if (!TextUtils.isEmpty(adjustNetwork) && !TextUtils.equals(adjustNetwork.toLowerCase(), "organic")) {
                    Events.logUserStatus("SdkChannel", adjustNetwork);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Logs this wrapper's version, then the Adjust SDK version, as two newbyear_lib_ver
        // events.
        Events.log("newbyear_lib_ver", new HashMap<String, Object>() {
            {
                put("name", "marketing_adjust");
                put("value", "1.0.14");
            }
        });
        Events.log("newbyear_lib_ver", new HashMap<String, Object>() {
            {
                put("name", "adjust");
                put("value", Adjust.getSdkVersion());
            }
        });
    }

    /**
     * Forwards the host activity's resume to Adjust; onPause below forwards the matching pause.
     */
    public static void onResume() {
        Adjust.onResume();
    }

    public static void onPause() {
        Adjust.onPause();
    }
}
