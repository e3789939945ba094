/*
 * Startup for the whole app: the process runs attachBaseContext, then onCreate, which installs a
 * filtering uncaught-exception handler, routes timed events to Umeng and starts the SDKs in
 * initMain before registering itself for activity callbacks. initMain starts a background thread
 * that reads the advertising ID and then raises isfetchedIDFA, which AppActivity polls before
 * leaving the splash screen. The Gson and OkHttpClient fields are process-wide singletons shared
 * through static getters. Each resumed or paused activity is forwarded to the flavor listener and
 * to AdjustSdk.
 */
package com.ixvavia.feel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.appsflyer.AdjustSdk;
import com.appsflyer.LogTools;
import com.appsflyer.MediationSdk;
import com.appsflyer.PublishSdk;
import com.appsflyer.events.Events;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import codec.Decoder;

import app.util.AnalyticsEvents;
import app.util.AppStrings;
import app.util.AppUtils;

import okhttp3.OkHttpClient;

import startup.Bootstrap;

import tracking.EventTimer;

public class App extends MultiDexApplication implements Application.ActivityLifecycleCallbacks{
    private static Gson gson = new Gson();
    private static OkHttpClient sOkHttpClient = new OkHttpClient();
    public static String UID = "";
    public static String INVITE_CODE = "";
    /**
     * Receives onAppCreated once at startup and each resume and pause afterwards.
     */
    private ActivityListener mLifeCycleListenerFlavor = new DefaultActivityListener();
    /**
     * Null until initMain runs in onCreate, so it must not be read earlier.
     */
    public static AppEventsLogger fbEventsLogger = null;
    public static App instance;
    /**
     * Written by the fetchIDFA thread and polled by AppActivity; it turns true whether or not an
     * ID was obtained.
     */
    public static boolean isfetchedIDFA = false;

    public static Gson getGson()
    {
        return gson;
    }

    public static OkHttpClient getOkHttpClient(){
        return sOkHttpClient;
    }

    /**
     * Runs on the main thread during onCreate; the ID lookup is split off to a thread so nothing
     * here waits on it.
     */
    private void initMain() {
        AppUtils.setReflectedFlag();
        Bootstrap.start(this);
        fetchIDFA();

        InstallReferrerTracker.getInstance().startReferrerConnection(this);

        // Disable debug logging
        LogTools.setIsDebug(false);
        Events.init(this);
        AdjustSdk.init(this, Decoder.decode(new byte[]{}, ""));
        PublishSdk.init(this,ChannelConfig.channel);
        // Each key comes from a MediationKeys map by a decoded lookup key; a missing entry reaches
        // MediationSdk as null.
        MediationSdk.init(this, AppConfig.MediationKeys.primaryMap.get(Decoder.decode(new byte[]{}, "")),
                AppConfig.MediationKeys.secondaryMap.get(Decoder.decode(new byte[]{}, "")),
                AppConfig.MediationKeys.tertiaryMap.get(Decoder.decode(new byte[]{}, "")), null, null);


        fbEventsLogger = AppEventsLogger.newLogger(this);
    }


    private void fetchIDFA(){
        // Runs off the main thread because getAdvertisingIdInfo blocks and throws when called from
        // the main thread.
        new Thread(){
            @Override
            public void run() {
                boolean result = false;
                try {
                    // An empty ID is treated as failure and is not stored.
                    final String id = AdvertisingIdClient.getAdvertisingIdInfo(App.this).getId();
                    if(!TextUtils.isEmpty(id)) {
                        AppUtils.putStringPref(App.this, Decoder.decode(new byte[]{}, ""), id);
                        result = true;
                    } else {
                        result = false;
                    }
                    Decoder.decode(new byte[]{}, "");
                } catch (Exception ex){
                }

                // Set on every path, including exceptions, so the splash screen is never held
                // waiting by a failed lookup.
                isfetchedIDFA = true;
                // Reports "true" or "false"; this relies on instance being set in onCreate before
                // initMain starts the thread.
                AnalyticsEvents.trackEventLabel(instance, AppStrings.value, ""+ result);
            }
        }.start();
    }

    private void initUM() {
        String channel = ChannelConfig.channel;
        String locale = null;
        // Each part of the chain can be null, so locale stays null unless all three are present.
        if (getResources() != null && getResources().getConfiguration() != null
                && getResources().getConfiguration().locale != null) {
            locale = getResources().getConfiguration().locale.toString();
        }
        UMConfigure.init(this, channel, locale, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    private void initUmeng( Application application, String appkey) {
        // A null key skips all Umeng setup; an empty locale string is passed on as null.
        if (appkey != null) {
            String locale = null;
            if (application.getResources() != null && application.getResources().getConfiguration() != null
                    && application.getResources().getConfiguration().locale != null) {
                locale = application.getResources().getConfiguration().locale.toString();
            }

            UMConfigure.init(application, appkey,
                    TextUtils.isEmpty(locale) ? null : locale,
                    UMConfigure.DEVICE_TYPE_PHONE, null);

            UMConfigure.setEncryptEnabled(true);
            UMConfigure.setLogEnabled(false);
            MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);
        }
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);

        // Loads the secondary dex files before any class stored there is first touched.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("");
        // Placed before super.onCreate so its hook runs ahead of any other startup work.
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        // Set before initMain, whose background thread reads it.
        instance = this;
        // Installed before the SDKs start, so exceptions from their threads already pass through
        // the filter.
        fixGMSException();

        // Set before initMain so events timed during SDK startup already reach Umeng through
        // EventReporter.
        EventTimer.setListener(new EventReporter());
        initMain();
        mLifeCycleListenerFlavor.onAppCreated(this);
        registerActivityLifecycleCallbacks(this);
    }

    private void fixGMSException() {
        try {
            handleGMSException();
        } catch (Exception e) {
        }
    }

    // Swallows matching exceptions from background threads, passes the rest to the previous handler
    private void handleGMSException() {
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable throwable) {
                if (!isGMSException(thread, throwable)) {
                    defaultHandler.uncaughtException(thread, throwable);
                }
            }
        });
    }

    private boolean isGMSException(Thread thread, Throwable throwable) {
        // True only when all hold: throwable non-null, thread id not 1, a non-empty stack trace
        // whose top frame contains one decoded marker, and a non-null message containing another;
        // any missing part falls through to the previous handler.
        return (throwable == null || thread.getId() == 1 || throwable.getStackTrace() == null || throwable.getStackTrace().length <= 0 || !throwable.getStackTrace()[0].toString().contains(Decoder.decode(new byte[]{}, "")) || throwable.getMessage() == null || !throwable.getMessage().contains(Decoder.decode(new byte[]{}, ""))) ? false : true;
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        mLifeCycleListenerFlavor.onActivityResumed(activity);
        AdjustSdk.onResume();
    }

    public void onActivityPaused(Activity activity) {
        mLifeCycleListenerFlavor.onActivityPaused(activity);
        AdjustSdk.onPause();
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    private void initAdjust(){
        String AppToken = Decoder.decode(new byte[]{}, "");
        String environment;

        // Picks one of two decoded environment names from the device check before building the
        // config.
        if(DeviceUtils.checkEnvironment()) {
            environment = Decoder.decode(new byte[]{}, "");
        }
        else {
            environment = Decoder.decode(new byte[]{}, "");
        }

        AdjustConfig config = new AdjustConfig(this, AppToken, environment);

        Adjust.onCreate(config);
    }
}
