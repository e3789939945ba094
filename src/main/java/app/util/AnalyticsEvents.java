/*
 * Forwards analytics events to Umeng's MobclickAgent without adding any logic of its own. Each
 * static method maps one call shape to one agent call: a bare event id, an id with a label, an id
 * with a string map, or a map plus an integer value.
 */
package app.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class AnalyticsEvents {

	public static void trackEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}
	
	public static void trackEventLabel(Context context, String eventId, String label) {
		MobclickAgent.onEvent(context, eventId, label);
	}
	
	public static void trackEventWithParams(Context context, String eventId, Map<String, String> map) {
		MobclickAgent.onEvent(context, eventId, map);
	}
	
	public static void trackEventValue(Context context, String eventId, Map<String, String> map, int eventValue) {
		MobclickAgent.onEventValue(context, eventId, map, eventValue);
	}
}
