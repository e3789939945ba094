/*
 * Binds host Views to cached ad loaders and relays loader callbacks to an instance listener and a
 * static global one. Static setup comes first: init registers network id arrays and creates the
 * AdCache, and setFactory supplies the factory that loadAd uses. A caller takes the shared request
 * from newRequest on the UI thread, fills it and passes it to loadAd. loadAd wraps the view,
 * configures the cached loader and starts impression tracking, and clearAll undoes this for every
 * view.
 */
package ads2;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import adconfig.ConfigRegistry;
import adconfig.PlacementConfig;

import java.util.HashMap;
import java.util.Map;

public class AdManager {

    private final Map<View, AdView> viewAds = new HashMap<View, AdView>();
    /**
     * One request object is reused by every newRequest call on this manager, so a caller must
     * finish with it before asking for the next.
     */
    private final AdRequest sharedRequest = new AdRequest();
    public static AdFactory factory;
    private AdViewListener listener;
    public static boolean bannerFlag;
    public static boolean nativeFlag;
    public static Map<String,PlacementConfig> bannerSpecs;
    public static Map<String,PlacementConfig> nativeSpecs;
    public static int[] bannerIds, nativeIds;
    private static AdViewListener globalListener;
    /**
     * Null when this manager is built before AdCache.init; getCache retries the lookup.
     */
    private AdCache cache = AdCache.getInstance();

    public interface EventLogger {
        void logTiming(Context context, String key, Map<String,String> attrs, int time);
        void logError(Context context, String key, String error);
    }

    private static EventLogger logger;

    public static boolean enabled = true;

    private AdCache getCache() {
        if (null == cache) {
            cache = AdCache.getInstance();
        }
        return cache;
    }

    public AdManager() {
        sharedRequest.manager = this;
    }

    public static void setGlobalListener(AdViewListener listener) {
        globalListener = listener;
    }

    /**
     * Registers both id arrays without shuffling; a null array is skipped and keeps any earlier
     * value.
     */
    public static void init(Context context, int[] nativeIds, int[] bannerIds) {
        setNativeConfig(nativeIds, false);
        setBannerConfig(bannerIds, false);
        AdCache.init(context);
    }

    public static void setNativeConfig(int[] nativeIds, boolean shuffle) {
        if (null == nativeIds) return;
        AdManager.nativeIds = nativeIds;
        AdManager.nativeFlag = shuffle;
        ConfigRegistry.register("native", nativeIds, shuffle);
    }

    public static void setBannerConfig(int[] bannerIds, boolean shuffle) {
        if (null == bannerIds) return;
        AdManager.bannerIds = bannerIds;
        AdManager.bannerFlag = shuffle;
        ConfigRegistry.register("banner", bannerIds, shuffle);
    }

    /**
     * Both logging helpers do nothing while no EventLogger is set.
     */
    public static void logError(Context context, String key, String error) {
        if (null != logger) {
            logger.logError(context, key, error);
        }
    }

    public static void logTiming(Context context, String key, Map<String,String> attrs, int time) {
        if (null != logger) {
            logger.logTiming(context, key, attrs, time);
        }
    }

    /**
     * Gives up this view's claim on its cached loader so evictExpired can later drop it. It then
     * takes a final impression reading while untracking and lets the loader bind the view through
     * detach. The loader leaves the cache only if it ended in failure.
     */
    private void releaseAd(AdView view) {
        if (null != view) {
            AdLoader cached = getCache().get(view.getPlacement(), view.getSequence());
            if (null != cached && cached.getListener() == view) {
                cached.setListener(null);
            }
            ImpressionTracker.getInstance().untrack(view);
            view.detach();
            getCache().remove(view.getPlacement(), view.getSequence());
        }
    }

    /**
     * must be called from the ui thread
     */
    public AdRequest newRequest(String type, boolean banner) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalAccessError("only use in UI thread!");
        }
        // reset leaves preferCache alone, so it is set here from the banner argument.
        sharedRequest.reset();
        sharedRequest.setPlacement(type);
        sharedRequest.setPreferCache(banner);
        return sharedRequest;
    }

    public static void setFactory(AdFactory factory) {
        AdManager.factory = factory;
    }

    public void loadAd(View adView, AdRequest request) {
        String placement = request.getPlacement();
        int sequence = request.getSequence();

        AdView ad = viewAds.get(adView);
        // A wrapper is reused only while placement and sequence match; otherwise the old one is
        // detached and the factory builds a new one.
        if (null == ad || !TextUtils.equals(ad.getPlacement(), placement) || ad.getSequence() != sequence) {
            if (null != ad) {
                ad.detach();
            }
            ad = factory.createView(this, adView, request.isPreferCache());
        }
        ad.copyFrom(request);
        ad.loader = null;
        // obtain may already have restarted a ready, failed or expired loader with its previous
        // listener.
        AdLoader loader = getCache().obtain(placement, sequence, request);
        // Request fields map onto loader settings under other names: autoLoad becomes autoRefresh,
        // closeable becomes autoReload, maxRetries becomes priority and preferCache becomes
        // clicked. MultiAdLoader passes enabled and preloadable on to its children.
        loader.setCacheTime(request.getCacheTime());
        loader.setAutoRefresh(request.isAutoLoad());
        loader.setAutoReload(request.isCloseable());
        loader.setEnabled(request.isAutoShow());
        loader.setPreloadable(request.isKeepAlive());
        loader.setPriority(request.getMaxRetries());
        loader.setForceRefresh(request.isReverseOrder());
        loader.setClicked(request.isPreferCache());
        loader.setActivity(request.getActivity());
        ad.loader = loader;

        // A load in progress or already finished is shared by pointing its single listener at this
        // view. Otherwise, as for a newly created loader, a load starts with the view as listener.
        if (loader.isLoading() || loader.isFinished()) {
            loader.setListener(ad);
        } else {
            loader.startLoad(ad);
        }

        if (request.isBannerDisplay()) {
            loader.onPresent(ad);
        }
        viewAds.put(adView, ad);
        ImpressionTracker.getInstance().track(ad);
    }

    public void dispatchReady(View view, AdLoader ad) {
        if (null != listener) {
            listener.onReady(view, ad);
        }
        if (null != globalListener) {
            globalListener.onReady(view, ad);
        }
    }

    public void dispatchEvent(View view, AdLoader ad, Object data, String msg) {
        if (null != listener) {
            listener.onEvent(view, ad, data, msg);
        }
        if (null != globalListener) {
            globalListener.onEvent(view, ad, data, msg);
        }
    }

    public void dispatchShown(View view, AdLoader ad) {
        if (null != globalListener) {
            // The global listener receives the selected child rather than the multi-loader, and
            // only the global listener hears about impressions.
            if (ad instanceof MultiAdLoader) {
                ad = ((MultiAdLoader) ad).getSelected();
            }
            globalListener.onShown(view, ad);
        }
    }

    public void dispatchLoadFinished(View view, AdLoader ad) {
        if (null != listener) {
            listener.onLoadFinished(view, ad);
        }
        if (null != globalListener) {
            if (ad instanceof MultiAdLoader) {
                ad = ((MultiAdLoader) ad).getSelected();
            }
            globalListener.onLoadFinished(view, ad);
        }
    }

    public void dispatchLoadStarted(View view, AdLoader ad) {
        if (null != listener) {
            listener.onLoadStarted(view, ad);
        }
        // Starts reported by a MultiAdLoader itself are withheld from the global listener. Its
        // onLoadStarted forwards each child's start with the child as argument, so those reach the
        // global listener instead.
        if (null != globalListener && !(ad instanceof MultiAdLoader)) {
            globalListener.onLoadStarted(view, ad);
        }
    }

    public void dispatchClosed(View view, AdLoader ad) {
        if (null != listener) {
            listener.onClosed(view, ad);
        }
        if (null != globalListener) {
            if (ad instanceof MultiAdLoader) {
                ad = ((MultiAdLoader) ad).getSelected();
            }
            globalListener.onClosed(view, ad);
        }
    }

    /**
     * Releases every view, then drops the instance listener and the shared request's manager link;
     * evictExpired then removes loaders that are expired and have no listener.
     */
    public void clearAll() {
        for (Map.Entry<View, AdView> entry : viewAds.entrySet()) {
            releaseAd(entry.getValue());
        }
        viewAds.clear();
        listener = null;
        sharedRequest.manager = null;
        if (null != cache) {
            getCache().evictExpired();
        }
    }

}
