/*
 * Registers itself as the application's lifecycle callback so Globals.activity always points at
 * the last activity that was created or resumed, and is cleared when that activity is destroyed.
 * The other callbacks do nothing.
 */
package startup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import core.Globals;

/**
 * Keeps Globals.activity set to the current activity through the activity lifecycle.
 */
public class Bootstrap implements Application.ActivityLifecycleCallbacks {

	public static void start(Application application) {
		// Each call registers another instance; a second one only writes the same values again.
		application.registerActivityLifecycleCallbacks(new Bootstrap());
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		Globals.activity = activity;
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		// Set again on resume, so returning to an earlier activity makes it current once more.
		Globals.activity = activity;
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Clears only when the destroyed activity is still the current one, so destroying an older
		// activity after a newer one resumed leaves the newer one set.
		if (Globals.activity == activity) {
			Globals.activity = null;
		}
	}
}
