/*
 * Keeps one VideoAdLoader per ad name, made on first use and reused, and registers itself as the
 * listener of each. Reward and close events go to the game through UnitySendMessage, and the other
 * events are only logged. release cancels every loader and forgets them, so the next use of a name
 * makes a fresh loader.
 */
package admodule;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import adconfig.ConfigRegistry;
import ads.video.BaseVideoAd;
import ads.video.VideoAdListener;
import ads.video.VideoAdLoader;
import codec.Decoder;

/**
 * Loads and shows the rewarded videos of the game's placements, and tells the game of each reward
 * and close. The game object and its methods are hidden values, as in UnityPlayerActivity.
 */
public class VideoAdModule implements VideoAdListener {
	private static final String TAG = "VideoAdModule";

	private final String placement;
	private final Map<String, VideoAdLoader> loaders = new HashMap<>();

	public VideoAdModule(Activity activity, String placement) {
		this.placement = placement;
	}

	/**
	 * Creates and caches the loader on first use, so isReady on a name never loaded makes a loader
	 * that has not started loading.
	 */
	private VideoAdLoader loader(String name) {
		VideoAdLoader loader = loaders.get(name);
		if (loader == null) {
			loader = new VideoAdLoader(name);
			loaders.put(name, loader);
		}
		return loader;
	}

	public void load(String name) {
		VideoAdLoader loader = loader(name);
		// Set before startLoading so that this round's load events reach this module.
		loader.setListener(this);
		loader.startLoading();
	}

	public boolean isReady(String name) {
		return loader(name).isReady();
	}

	/**
	 * The ad drops its listeners after each close, so this listens again before every show.
	 */
	public void show(String name) {
		VideoAdLoader loader = loader(name);
		loader.setListener(this);
		loader.show();
	}

	public void release() {
		for (VideoAdLoader loader : loaders.values()) {
			loader.cancel();
		}
		loaders.clear();
	}

	@Override
	public void onRewarded(BaseVideoAd ad) {
		// The message always carries the placement given to the constructor, not the name passed
		// to show.
		UnityPlayer.UnitySendMessage(Decoder.decode(new byte[]{}, ""), Decoder.decode(new byte[]{}, ""), placement);
	}

	@Override
	public void onClosed(BaseVideoAd ad) {
		// Sent on every close, whether or not onRewarded came first.
		UnityPlayer.UnitySendMessage(Decoder.decode(new byte[]{}, ""), Decoder.decode(new byte[]{}, ""), placement);
	}

	@Override
	public void onLoaded(BaseVideoAd ad) {
		ConfigRegistry.log(TAG, "loaded " + placement);
	}

	@Override
	public void onError(BaseVideoAd ad, int code, String message) {
		ConfigRegistry.log(TAG, "load failed " + placement + ": " + code + " " + message);
	}

	@Override
	public void onShown(BaseVideoAd ad) {
		ConfigRegistry.log(TAG, "shown " + placement);
	}

	@Override
	public void onImpression(BaseVideoAd ad) {
		ConfigRegistry.log(TAG, "impression " + placement);
	}

	@Override
	public void onClicked(BaseVideoAd ad) {
		ConfigRegistry.log(TAG, "clicked " + placement);
	}
}
