/*
 * Runs several network loaders for one ad unit and exposes the first usable result in network
 * order as its own. startLoad builds one child per network id through AdManager.factory and starts
 * each with this object as listener. Child callbacks feed pickSelected, which chooses the winner,
 * reports to the outer listener and releases the losers. After that, isExpired, bindView and
 * onPresent delegate to the selected child.
 */
package ads2;

import android.content.Context;

import com.ads.AdShuffler;

import adconfig.PlacementConfig;

import java.util.HashMap;
import java.util.Map;

public class MultiAdLoader extends AdLoader implements AdListener {


    private AdLoader[] children;
    private AdLoader selected;
    private int loadCount;
    /**
     * Records per ad unit whether the last result was marked shown, shared by all instances for
     * that unit; startLoad reads and clears it to decide on shuffling.
     */
    private static Map<String, Boolean> flagsByKey = new HashMap<String, Boolean>();
    boolean shuffleEnabled = false;
    private int[] networkOrder = null;

    /**
     * When isPreferCache() is true, the native spec map and ids are used, otherwise the banner
     * ones. A spec's order wins; without one, AdManager's static id array and flag apply.
     */
    public MultiAdLoader(Context context, String adUnitId, AdRequest request) {
        super(context, adUnitId);

        PlacementConfig spec = null;
        if (request.isPreferCache()) {
            if (AdManager.nativeSpecs != null && AdManager.nativeSpecs.get(adUnitId) != null) {
                spec = AdManager.nativeSpecs.get(adUnitId);
            }
        } else if (!request.isPreferCache()) {
            if (AdManager.bannerSpecs != null && AdManager.bannerSpecs.get(adUnitId) != null) {
                spec = AdManager.bannerSpecs.get(adUnitId);
            }
        }

        if (spec != null) {
            networkOrder = spec.order;
            shuffleEnabled = spec.shuffle;
        }

        if (networkOrder == null) {
            if (request.isPreferCache()) {
                networkOrder = AdManager.nativeIds;
                shuffleEnabled = AdManager.nativeFlag;
            } else {
                networkOrder = AdManager.bannerIds;
                shuffleEnabled = AdManager.bannerFlag;
            }
        }

    }

    @Override
    public void bindView(AdView view) {
        if (null != selected) {
            selected.bindView(view);
        }
    }

    /**
     * loadCount counts the calls that set shown. The selected child's shown flag is copied
     * directly, without firing its own onShown.
     */
    @Override
    public void setShown(boolean shown) {
        if (shown) {
            loadCount ++;
        }

        super.setShown(shown);
        flagsByKey.put(getAdUnitId(), shown);

        if (null != selected) {
            selected.shown = this.shown;
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (null != children) {
            for (AdLoader loader: children) {
                if (null != loader) {loader.setEnabled(enabled);}
            }
        }
    }

    @Override
    public void setPreloadable(boolean preloadable) {
        super.setPreloadable(preloadable);
        if (null != children) {
            for (AdLoader loader: children) {
                if (null != loader) {loader.setPreloadable(preloadable);}
            }
        }
    }

    @Override
    public boolean isExpired(long now) {
        if (null != selected) {
            return selected.isExpired(now);
        }
        return super.isExpired(now);
    }

    /**
     * super.startLoad runs the overridden release, which releases all previous children and nulls
     * the array, so a fresh array sized to the id list is built on every load.
     */
    @Override
    public void startLoad(AdListener listener) {
        Boolean shuffling = flagsByKey.get(getAdUnitId());
        if (null == shuffling) shuffling = false;
        flagsByKey.put(getAdUnitId(), false);
        super.startLoad(listener);
        selected = null;
        Context context = this.context;
        if (null == context) return;
        int[] ids = networkOrder;
        if (null == ids) {
            return;
        }
        if (null == children) {
            children = new AdLoader[ids.length];
        }
        if (children.length > 1) {
            // Shuffles only when enabled for this placement and the previous result was shown; ids
            // is the same array as networkOrder, which the loop below reads.
            if (shuffleEnabled && shuffling) {
                AdShuffler.shuffle(ids);
            }
        }
        int index = 0;
        for (int i=0; i<networkOrder.length; i++) {
            int id = networkOrder[i];
            // network 1 is only used in first position
            if (id == 1 && i > 0) {
                continue;
            }
            // The clicked flag, which AdManager sets from preferCache, becomes the factory's
            // cacheable argument. Children without config are skipped, so the array may end with
            // nulls. If none start, only this loader's own timeout ends the load.
            AdLoader child = AdManager.factory.createLoader(context, id, adUnitId, clicked);
            if (null == child || !child.hasConfig()) continue; // filtered on config
            if (null != activity) {
                child.setActivity(activity);
            }
            children[index] = child;
            child.setEnabled(enabled);
            child.setPreloadable(preloadable);
            child.setPriority(priority);
            child.setForceRefresh(forceRefresh);
            child.startLoad(this);
            index++;
        }
    }

    /**
     * Walks the children in order and stops at the first gap, the first child still loading or the
     * first success, so a child wins only once every earlier one has failed. Example with children
     * A and B: if B succeeds while A is still loading, nothing changes; when A fails, B is
     * selected. If all fail, loaded is set with finished false and onEvent reports it.
     */
    private void pickSelected() {
        if (finished) return;
        if (null == children) return; // children may already be released
        boolean allLoaded = true;
        AdListener listener = this.listener;
        for (int i=0; i<children.length; i++) {
            AdLoader child = children[i];
            if (null == child) {
                // end of the filled part of the array
                break;
            }
            if (!child.isLoaded()) {
                allLoaded = false;
                break;
            } else {
                if (child.isFinished()) {
                    allLoaded = true;
                    selected = child;
                    finished = true;
                    break;
                }
            }
        }
        // While a child is still loading, this sets loaded to false and leaves loading true.
        setLoaded(allLoaded);
        if (isLoaded()) {
            lastEventTime = System.currentTimeMillis();
            if (finished) {
                if (null != listener) listener.onLoadFinished(this);
            } else {
                if (null != listener) listener.onEvent(this, 0, "");
            }
            for (AdLoader loader: children) {
                if (null != loader && loader != selected) loader.release();
            }
        }
    }

    public AdLoader getSelected() {
        return selected;
    }

    /**
     * Forwards each child's start with the child as argument, so the AdView listener sees the real
     * network loader.
     */
    @Override
    public void onLoadStarted(AdLoader ad) {
        AdListener listener = this.listener;
        if (null != listener) {
            listener.onLoadStarted(ad);
        }
    }

    @Override
    public void onEvent(AdLoader ad, Object data, String msg) {
        pickSelected();
    }

    @Override
    public void onLoadFinished(AdLoader ad) {
        pickSelected();
    }

    @Override
    public void onReady(AdLoader ad) {
        notifyReady(ad);
    }

    @Override
    public void onShown(AdLoader loader) {
    }

    /**
     * Without a selection, a loader left in the failed state is bound to the view through onBind.
     * With a selection, the autoRefresh setting is copied down before delegating.
     */
    @Override
    public void onPresent(AdView view) {
        if (null == selected) {
            super.onPresent(view);
            if (isAvailable()) {
                onBind(view);
            }
        } else {
            selected.setAutoRefresh(this.autoRefresh);
            selected.onPresent(view);
        }
    }

    @Override
    protected Map<String, String> getConfig() {
        return null;
    }

    @Override
    public String getType() {
        return "admulti";
    }

    /**
     * Children are released up to the first null slot and the array is dropped, so a later
     * pickSelected returns early.
     */
    @Override
    public void release() {
        super.release();
        if (null != children) {
            for (int i=0; i<children.length; i++) {
                AdLoader loader = children[i];
                if (null == loader) break;
                loader.release();
                children[i] = null;
            }
            children = null;
        }
    }

}
