/*
 * Static entry point to event reporting. init stores the application context and creates the
 * single socket reporter. Each log method wraps its arguments in a payload type and queues it
 * under a category key: NORMAL, AD_EVENT, USER_EVENT or USER_STATUS. Calls made before init are
 * logged and dropped. The reporter cannot connect until onLoginSuccess has saved a url, and that
 * url persists across runs.
 */
package com.appsflyer.events;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.LogTools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import payload.AdEvent;
import payload.EventData;
import payload.MapEvent;
import payload.NormalEvent;
import payload.UserEvent;
import payload.UserStatusEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class Events {
  private static String TAG = "appsflyer_events";

  private static EventReportSocket eventReport;

  /**
   * init
   */
  public static void init() {
  }

  /**
   * init
   */
  public static void init(Application application) {
    ContextHolder.setContext(application);
    // Repeat calls only replace the context. The first call also queues a library-version event,
    // which waits until the socket is ready.
    if (eventReport == null) {
      eventReport = new EventReportSocket();
      log("newbyear_lib_ver", new HashMap<String, Object>() {
        {
          put("name", "core");
          put("value", "2.0.10");
        }
      });
    }
  }

  public static void setLogDebug(boolean isPageDebug) {
  }

  /**
   * log event
   *
   * @param eventName name of event
   */
  public static void log(String eventName, Map<String, Object> eventValue) {
    if (eventReport == null) {
      Log.e(TAG, "Please call init first!");
      return;
    }

    // An empty name drops the event without any log entry.
    if (TextUtils.isEmpty(eventName)) {
      return;
    }

    MapEvent event = new MapEvent(eventName, eventValue);
    reportEvent("NORMAL", event);
  }

  /**
   * log normal event
   *
   * @param eventName name of event
   * @param event event value
   */
  public static void logNormal(String eventName, String event) {
    if (eventReport == null) {
      Log.e(TAG, "Please call init first!");
      return;
    }

    if (TextUtils.isEmpty(eventName)) {
      return;
    }

    NormalEvent e = new NormalEvent(
            eventName,
            event);
    reportEvent("NORMAL", e);
  }

  /**
   * log normal event
   *
   * @param eventName name of event
   * @param json eventPara json string
   */
  public static void logNormalForJson(String eventName, String json) {
    if (eventReport == null) {
      Log.e(TAG, "Please call init first!");
      return;
    }

    // Copies each top-level key into a map and logs the map under eventName, so nested objects
    // stay as JSONObject values. An empty object logs nothing, and malformed json is only printed.
    try {
      JSONObject jsonObject = new JSONObject(json);
      Iterator<String> iterator = jsonObject.keys();
      Map<String, Object> map = new HashMap<>();
      while (iterator.hasNext()){
        String key = iterator.next();
        Object value = jsonObject.get(key);
        map.put(key, value);
      }
      if (!map.isEmpty()) {
        log(eventName, map);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * log ad event
   *
   * @param sdk 广告平台
   * @param adType 广告样式
   * @param adPlace 广告位名称
   * @param event 广告事件
   * @param revenue 广告真实收入
   */
  public static void logAd(String sdk, String adType, String adPlace, String adId, String event, float revenue) {
    if (eventReport == null) {
      Log.e(TAG, "Please call init first!");
      return;
    }

    String message = "called logAd..."
            + "sdk: " + sdk
            + " type: " + adType
            + " event: " + event
            + " revenue: " + revenue;

    AdEvent adEvent = new AdEvent(
            sdk,
            adType,
            adPlace,
            adId,
            event,
            revenue);
    reportEvent("AD_EVENT", adEvent);
  }

  /**
   * log ad event
   *
   * @param sdk 广告平台
   * @param adType 广告样式
   * @param adPlace 广告位名称
   * @param event 广告事件
   * @param revenue 广告真实收入
   */
  public static void logAd(String sdk, String adType, String adPlace, String adId, String event, double revenue) {
    // Identical to the float overload apart from the revenue type passed to AdEvent.
    if (eventReport == null) {
      Log.e(TAG, "Please call init first!");
      return;
    }

    String message = "called logAd..."
            + "sdk: " + sdk
            + " type: " + adType
            + " event: " + event
            + " revenue: " + revenue;

    AdEvent adEvent = new AdEvent(
            sdk,
            adType,
            adPlace,
            adId,
            event,
            revenue);
    reportEvent("AD_EVENT", adEvent);
  }

  /**
   * log user event
   */
  public static void logUserEvent(String name, int ltvNumber) {
    if (eventReport == null) {
      Log.e(TAG, "Please call init first!");
      return;
    }

    String message = "called logUserEvent..."
            + "name: " + name;
    if (TextUtils.isEmpty(name)) {
      return;
    }

    UserEvent event = new UserEvent(
            name,
            ltvNumber);
    reportEvent("USER_EVENT", event);
  }

  /**
   * log user status
   */
  public static void logUserStatus(String name, String value) {
    if (eventReport == null) {
      Log.e(TAG, "Please call init first!");
      return;
    }

    String message = "called logUserStatus..."
            + "name: " + name;
    if (TextUtils.isEmpty(name)) {
      return;
    }

    UserStatusEvent e = new UserStatusEvent(
            name,
            value);
    reportEvent("USER_STATUS", e);
  }

  /**
   * 登录成功后主动连接到服务器
   *
   * @param uid ltv uid
   * @param host Event 上报的 scheme://host[:port] 格式
   */
  public static void onLoginSuccess(final String uid, final String host) {
    if (eventReport == null) {
      Log.e(TAG, "Please call init first!");
      return;
    }

    if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(host)) {
      Log.e(TAG, "uid or urlPrefix is empty");
      return;
    }

    // The work is posted to the main thread, so the values are saved and connectNow is called
    // after this method returns. A non-empty host makes the charAt on its last character valid.
    ContextHolder.getMainHandler().post(new Runnable() {
      @Override
      public void run() {
        LogTools.v(TAG, "onLoginSuccess called url: " + host);
        String urlPrefix = host;
        // Only one trailing slash is removed; for example, a host ending in "//" keeps one slash.
        if (urlPrefix.charAt(urlPrefix.length() - 1) == '/') {
          urlPrefix = urlPrefix.substring(0, urlPrefix.length() - 1);
        }
        CorePrefs.putString(ContextHolder.getContext(), "KEY_WSS_URL", urlPrefix);
        // KEY_URL_PREFIX stores the prefix with wss: turned into https:, while KEY_WSS_URL keeps
        // the original form for the socket.
        String buildUrl = urlPrefix.replace("wss:", "https:");
        LogTools.v(TAG, "onLoginSuccess called buildUrl: " + buildUrl);

        CorePrefs.putString(ContextHolder.getContext(), "KEY_UID", uid);
        CorePrefs.putString(ContextHolder.getContext(), "KEY_URL_PREFIX", buildUrl);
        // connectNow acts only from INIT or CLOSED, so an open session keeps running, and its
        // later packets read the new uid.
        eventReport.connectNow();
      }
    });
  }


  /**
   * Clears the retry count before connecting, so backoff restarts from the short delay. Does
   * nothing before init.
   */
  static void onNetworkConnected() {
    if (eventReport == null) {
      return;
    }
    eventReport.resetRetryAndConnect();
  }

  /**
   * Every log method ends here. Queueing hands the event to the reporter, which flushes it on its
   * worker thread.
   */
  private static void reportEvent(String key, EventData value) {
    if (eventReport == null) {
      Log.e(TAG, "Please call init first!");
      return;
    }
    eventReport.queueEvent(key, value);
  }
}
