// Stand-in for Umeng's MobclickAgent: no analytics server here; each call is printed to stdout as
// "MobclickAgent <method> <values joined by |>", so a run shows what reached it.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL
    }

    private static void print(String method, Object... values) {
        StringBuilder line = new StringBuilder("MobclickAgent ").append(method).append(' ');
        for (int i = 0; i < values.length; i++) {
            line.append(i == 0 ? "" : "|").append(values[i]);
        }
        System.out.println(line);
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        print("setScenarioType", type);
    }

    public static void onEvent(Context context, String eventId) {
        print("onEvent", eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        print("onEvent", eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        print("onEvent", eventId, params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        print("onEventValue", eventId, params, value);
    }

    public static void onResume(Context context) {
        // This stub keeps no session time and ignores the context beyond its class name, unlike
        // Umeng, which tracks the page session.
        print("onResume", context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        print("onPause", context.getClass().getSimpleName());
    }

    public static void onProfileSignIn(String userId) {
        print("onProfileSignIn", userId);
    }

    public static void reportError(Context context, String error) {
        print("reportError", error);
    }
}
