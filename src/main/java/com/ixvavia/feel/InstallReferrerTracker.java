/*
 * Singleton that connects to the Google Play Install Referrer service, turns the referrer into
 * analytics parameters and stores it. startReferrerConnection gives a ReferrerStateListener to a
 * new client; on success the listener calls handleReferrer, and on disconnect it uses the static
 * counter, handler and retryRunnable kept here to reconnect.
 */
package com.ixvavia.feel;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;

import codec.Decoder;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import listener.ReferrerListener;

import app.util.AnalyticsEvents;
import app.util.AppUtils;

public class InstallReferrerTracker {

	public static final String defaultValue = Decoder.decode(new byte[]{}, "");

	/**
	 * Replaced on every connection attempt; ReferrerStateListener reads it to fetch details and
	 * end the connection.
	 */
	InstallReferrerClient referrerClient;

	/**
	 * Static so retry decisions hold across listeners; once true, a disconnect no longer triggers
	 * an immediate reconnect.
	 */
	static boolean referrerHandled = false;

	Runnable retryRunnable = null;

	static int retryCount = 0;

	/**
	 * new Handler() binds to the Looper of the thread that first loads this class, so delayed
	 * retries run there.
	 */
	static final Handler handler = new Handler();

	private void putQueryParam(Uri queryUri, String param,
			Map<String, String> queryParamMap) {
		String value = queryUri.getQueryParameter(param);
		if (!TextUtils.isEmpty(value)) {
			queryParamMap.put(param, value);
		}
	}

	/**
	 * Parses the referrer behind a decoded prefix, keeps only the listed parameters that have
	 * non-empty values, in list order thanks to LinkedHashMap, and sends them as one analytics
	 * event.
	 */
	private void parseReferrer(Context context, String referrer) {
		Uri queryUri = Uri.parse(Decoder.decode(new byte[]{}, "") + referrer);

		List<String> paramList = Arrays
				.asList(Decoder.decode(new byte[]{}, ""),
						Decoder.decode(new byte[]{}, ""),
						Decoder.decode(new byte[]{}, ""),
						Decoder.decode(new byte[]{}, ""),
						Decoder.decode(new byte[]{}, ""));
		Map<String, String> queryParamMap = new LinkedHashMap<String, String>();
		for (String param : paramList) {
			putQueryParam(queryUri, param, queryParamMap);
		}
		for (Map.Entry<String, String> entry : queryParamMap.entrySet()) {
			String tip =
					Decoder.decode(new byte[]{}, "") + entry.getKey() + Decoder
							.decode(new byte[]{}, "") + entry.getValue();
		}
		AnalyticsEvents.trackEventWithParams(context, Decoder.decode(new byte[]{}, ""), queryParamMap);
	}

	public void startReferrerConnection(final Context context) {
		// A restricted context makes no connection, so no listener callback follows.
		if (!context.isRestricted()) {
			referrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext())
					.build();
			referrerClient.startConnection(new ReferrerStateListener(this, context));
		}
	}

	private static class SingletonHolder {
		private static final InstallReferrerTracker instance = new InstallReferrerTracker();
	}

	public static InstallReferrerTracker getInstance() {
		return SingletonHolder.instance;
	}

	private InstallReferrerTracker() {
	}

	/**
	 * Parsing sees the full referrer, but at most 1024 characters are stored and passed on; the
	 * global listener receives it once and is then cleared.
	 */
	final void handleReferrer(final Context context, String referrer) {
		parseReferrer(context, referrer);
		if (referrer.length() > 1024) {
			referrer = referrer.substring(0, 1024);
		}
		AppUtils.putStringPref(context, Decoder.decode(new byte[]{}, ""), referrer);
		ReferrerListener listener = core.Globals.referrerListener;
		if (listener != null) {
			listener.onReferrer(referrer);
			core.Globals.referrerListener = null;
		}
	}

}
