/*
 * Places a full-width container at the bottom of the Unity player and asks an ads2.AdManager
 * request for the banner placement to load into it; hide releases the manager and removes the
 * container.
 */
package admodule;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import ads2.AdManager;

/**
 * Shows the banner in a container at the bottom of the Unity player.
 */
public class BannerAdModule {
	/** The placement that adconfig.BannerUnitIds gives a unit id. */
	public static final String PLACEMENT = "banner";

	private final Activity activity;
	private final UnityPlayer player;
	private AdManager manager;
	private FrameLayout container;

	public BannerAdModule(Activity activity, UnityPlayer player) {
		this.activity = activity;
		this.player = player;
	}

	public void show() {
		// Every show makes a new container and manager, and hide acts on the ones from the latest
		// show, so hide needs a show before it.
		container = new FrameLayout(activity);
		player.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		manager = new AdManager();
		manager.newRequest(PLACEMENT, false).loadInto(container);
	}

	/**
	 * Releases the request and removes the container, with the banner in it.
	 */
	public void hide() {
		manager.clearAll();
		player.removeView(container);
	}
}
