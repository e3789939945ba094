/*
 * Starts Umeng analytics and sends errors to it while skipping a repeat of the last one sent. init
 * configures UMConfigure and MobclickAgent when a key is given, starts Events, clears the saved
 * error hash and logs this library's version; the lifecycle methods forward to MobclickAgent.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.appsflyer.events.Events;
import com.appsflyer.publish.PublishHolder;
import com.appsflyer.publish.PublishPrefs;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

public class PublishSdk {

    private static final String TAG = "appsflyer_PublishSdk";

    public static void init(Application application, String key) {
        boolean isDebug = PublishPrefs.isDebuggable(application);
        PublishHolder.setApplication(application);
        if (key != null) {
            // The current locale, e.g. "en_US", is passed as UMConfigure.init's third argument; a
            // missing or empty locale passes null.
            String locale = null;
            if (application.getResources() != null &&
                    application.getResources().getConfiguration() != null &&
                    application.getResources().getConfiguration().locale != null) {
                locale = application.getResources().getConfiguration().locale.toString();
            }
            UMConfigure.init(application, key, TextUtils.isEmpty(locale) ? null : locale, UMConfigure.DEVICE_TYPE_PHONE, null);
            UMConfigure.setEncryptEnabled(true);
            UMConfigure.setLogEnabled(isDebug);
            MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);
        }
        Events.init(application);
        // Clearing the hash on each init lets the first error after a restart be sent even if it
        // repeats the last one.
        PublishPrefs.putInt(application, "KEY_REPORT_ERROR", 0);
        Events.log("newbyear_lib_ver", new HashMap<String, Object>() {
            {
                put("name", "publish");
                put("value", "2.0.3");
            }
        });
    }

    public static void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    /**
     * Hashes device key plus message and sends only when it differs from the last sent hash: A, A
     * sends once; A, B, A sends three times; a different message with an equal hash is dropped.
     */
    public static void reportError(String data) {
        String hashKey = PublishPrefs.getDeviceKey(PublishHolder.getApplication()) + data;
        int currentHash = hashKey.hashCode();
        if (currentHash != PublishPrefs.getInt(PublishHolder.getApplication(), "KEY_REPORT_ERROR", 0)) {
            MobclickAgent.reportError(PublishHolder.getApplication(), data);
            PublishPrefs.putInt(PublishHolder.getApplication(), "KEY_REPORT_ERROR", currentHash);
        }
    }
}
