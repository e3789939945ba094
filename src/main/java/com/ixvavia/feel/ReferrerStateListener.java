/*
 * Callbacks for one install referrer connection of the tracker. On setup it reads details only for
 * an OK response, hands non-empty referrers to the tracker and marks them handled, and ends the
 * connection for any response code. On disconnect it decides between an immediate reconnect and a
 * delayed retry through RetryRunnable, using the tracker's static counter.
 */
package com.ixvavia.feel;

import android.content.Context;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import codec.Decoder;

class ReferrerStateListener implements InstallReferrerStateListener {

	final InstallReferrerTracker tracker;

	final Context context;

	ReferrerStateListener(InstallReferrerTracker tracker, Context context) {
		this.tracker = tracker;
		this.context = context;
	}

	@Override
	public void onInstallReferrerSetupFinished(int responseCode) {

		switch (responseCode) {

		case InstallReferrerClient.InstallReferrerResponse.OK:

			Decoder.decode(new byte[]{}, "");
			Decoder.decode(new byte[]{}, "");
			try {
				ReferrerDetails response = tracker.referrerClient.getInstallReferrer();
				// if Install Begin Time or Referrer Click Time > 0, we got a valid referrer
				if (response.getInstallBeginTimestampSeconds() > 0 ||
						response.getReferrerClickTimestampSeconds() > 0) {
					final String referrer = response.getInstallReferrer();
					Decoder.decode(new byte[]{}, "");
					String tip =
							Decoder.decode(new byte[]{}, "") + referrer;
					// An empty referrer is neither handled nor marked, so a later disconnect can
					// still reconnect at once.
					if (!TextUtils.isEmpty(referrer)) {
						tracker.handleReferrer(context.getApplicationContext(), referrer);
						InstallReferrerTracker.referrerHandled = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
			Decoder.decode(new byte[]{}, "");
			Decoder.decode(new byte[]{}, "");
			break;
		case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
			Decoder.decode(new byte[]{}, "");
			Decoder.decode(new byte[]{}, "");

			break;
		}

		if (tracker.referrerClient != null) {
			tracker.referrerClient.endConnection();
		}

	}

	@Override
	public void onInstallReferrerServiceDisconnected() {
		Decoder.decode(new byte[]{}, "");
		Decoder.decode(new byte[]{}, "");
		if (tracker.referrerClient != null) {
			tracker.referrerClient.endConnection();
		}
		// Reconnect at once at first, then fall back to delayed retries until the limit
		if (!InstallReferrerTracker.referrerHandled &&
				InstallReferrerTracker.retryCount < 100) {
			InstallReferrerTracker.retryCount++;
			tracker.startReferrerConnection(context.getApplicationContext());
		} else {
			InstallReferrerTracker.retryCount++;
			if (InstallReferrerTracker.retryCount >= 120) {
				// Reaching 120 cancels any pending retry, so nothing further is scheduled.
				if (tracker.retryRunnable != null) {
					InstallReferrerTracker.handler.removeCallbacks(tracker.retryRunnable);
					tracker.retryRunnable = null;
				}
				return;
			}
			// Kept on the tracker so removeCallbacks can later cancel the same instance.
			if (tracker.retryRunnable == null) {
				tracker.retryRunnable = new RetryRunnable(this);
			}
			InstallReferrerTracker.handler
					.postDelayed(tracker.retryRunnable, 180000);
		}
	}
}
