/*
 * Runnable that the delayed-retry path posts; each run reconnects the tracker using the listener's
 * application context.
 */
package com.ixvavia.feel;

class RetryRunnable implements Runnable {

	final ReferrerStateListener listener;

	RetryRunnable(ReferrerStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.tracker.startReferrerConnection(listener.context.getApplicationContext());
	}
}
