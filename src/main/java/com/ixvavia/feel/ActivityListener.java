/*
 * Base callbacks for app creation and activity pause and resume, all empty so subclasses override
 * only what they need.
 */
package com.ixvavia.feel;

import android.app.Activity;

public class ActivityListener {
	public void onAppCreated(App app) {
	}

	public void onActivityPaused(Activity activity) {
	}

	public void onActivityResumed(Activity activity) {
	}

	public ActivityListener() {
	}
}
