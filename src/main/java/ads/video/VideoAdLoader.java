/*
 * Static entry point and per-name handle for video ads. init creates the shared VideoAdRegistry
 * and registers the ids; until it has run, the constructor and load find no registry and do
 * nothing. Each instance looks up one ad by name from the registry, so instances with the same
 * name share an ad, its state and its listener list. setListener wraps the caller's listener so
 * each kind of event reaches it at most once until setListener is called again.
 */
package ads.video;

import android.app.Activity;

import adconfig.ConfigRegistry;
import adconfig.PlacementConfig;

import java.util.Map;

public class VideoAdLoader {
    /**
     * When false, new instances keep a null ad, so every instance method does nothing.
     */
    public static boolean enabled = true;
    public static int[] videoIds = null;
    /**
     * setVideoIds reads this when registering, so set it first.
     */
    public static boolean reportEnabled = false;
    public static Map<String, PlacementConfig> adsByName;
    /**
     * Gets events from every ad whose type is not "multi", alongside each ad's own listener.
     */
    public static VideoAdListener globalListener = null;
    private VideoAdListener listener;
    private ListenerFlags listenerState;
    private VideoAdRegistry registry;
    private BaseVideoAd videoAd;

    public VideoAdLoader(String name) {
        if (!enabled) {
            return;
        }
        this.registry = VideoAdRegistry.getInstance();
        if (this.registry != null) {
            this.videoAd = this.registry.getAd(name);
        }
    }

    public static void init(Activity activity, int[] ids) {
        VideoAdRegistry.init(activity);
        setVideoIds(ids);
    }

    public static void load(String name) {
        VideoAdRegistry registry = VideoAdRegistry.getInstance();
        if (registry != null) {
            // getAd creates and caches an ad for an unknown name instead of returning null.
            registry.getAd(name).startLoading();
        }
    }

    /**
     * A null array keeps the previous ids and registers nothing.
     */
    public static void setVideoIds(int[] ids) {
        if (ids == null) {
            return;
        }
        videoIds = ids;
        ConfigRegistry.register("video", ids, reportEnabled);
    }

    public static void setGlobalListener(VideoAdListener gl) {
        globalListener = gl;
    }

    public static void setAdFactory(VideoAdFactory factory) {
        LegacyVideoAd.videoAdFactory = factory;
    }

    public boolean isReady() {
        return this.videoAd != null && this.videoAd.isAdReady();
    }

    public void startLoading() {
        if (this.videoAd == null) {
            return;
        }
        this.videoAd.startLoading();
    }

    public void show() {
        if (isReady()) {
            this.videoAd.showAd();
        }
    }

    /**
     * Removes the ad's last listener, usually the wrapper added by setListener, and stops its load
     * timeout.
     */
    public void cancel() {
        if (this.videoAd != null) {
            this.videoAd.removeLastListener();
        }
    }

    public void setListener(VideoAdListener videoAdListener) {
        if (this.videoAd == null) {
            return;
        }
        // Fresh flags reset the once-only guard; because the wrapper reads the loader's current
        // flags and listener when called, wrappers that this loader added earlier also use the new
        // ones.
        this.listenerState = new ListenerFlags();
        this.listener = videoAdListener;
        // The ad calls only its last listener, so this wrapper takes over from any listener added
        // before it, and the ad clears it on close.
        this.videoAd.addListener(new VideoAdListener() {
            @Override
            public void onLoaded(BaseVideoAd ad) {
                // If the ad reports onLoaded twice with no setListener call between, loadedSent
                // turns the second into a no-op; the other six callbacks are guarded the same way
                // by their own flags.
                if (VideoAdLoader.this.listenerState == null || VideoAdLoader.this.listener == null || VideoAdLoader.this.listenerState.loadedSent) {
                    return;
                }
                VideoAdLoader.this.listenerState.loadedSent = true;
                VideoAdLoader.this.listener.onLoaded(ad);
            }

            @Override
            public void onError(BaseVideoAd ad, int code, String message) {
                if (VideoAdLoader.this.listenerState == null || VideoAdLoader.this.listener == null || VideoAdLoader.this.listenerState.errorSent) {
                    return;
                }
                VideoAdLoader.this.listenerState.errorSent = true;
                VideoAdLoader.this.listener.onError(ad, code, message);
            }

            @Override
            public void onShown(BaseVideoAd ad) {
                if (VideoAdLoader.this.listenerState == null || VideoAdLoader.this.listener == null || VideoAdLoader.this.listenerState.shownSent) {
                    return;
                }
                VideoAdLoader.this.listenerState.shownSent = true;
                VideoAdLoader.this.listener.onShown(ad);
            }

            @Override
            public void onImpression(BaseVideoAd ad) {
                if (VideoAdLoader.this.listenerState == null || VideoAdLoader.this.listener == null || VideoAdLoader.this.listenerState.impressionSent) {
                    return;
                }
                VideoAdLoader.this.listenerState.impressionSent = true;
                VideoAdLoader.this.listener.onImpression(ad);
            }

            @Override
            public void onClosed(BaseVideoAd ad) {
                if (VideoAdLoader.this.listenerState == null || VideoAdLoader.this.listener == null || VideoAdLoader.this.listenerState.closedSent) {
                    return;
                }
                VideoAdLoader.this.listenerState.closedSent = true;
                VideoAdLoader.this.listener.onClosed(ad);
            }

            @Override
            public void onRewarded(BaseVideoAd ad) {
                if (VideoAdLoader.this.listenerState == null || VideoAdLoader.this.listener == null || VideoAdLoader.this.listenerState.rewardedSent) {
                    return;
                }
                VideoAdLoader.this.listenerState.rewardedSent = true;
                VideoAdLoader.this.listener.onRewarded(ad);
            }

            @Override
            public void onClicked(BaseVideoAd ad) {
                if (VideoAdLoader.this.listenerState == null || VideoAdLoader.this.listener == null || VideoAdLoader.this.listenerState.clickedSent) {
                    return;
                }
                VideoAdLoader.this.listenerState.clickedSent = true;
                VideoAdLoader.this.listener.onClicked(ad);
            }
        });
    }
}
