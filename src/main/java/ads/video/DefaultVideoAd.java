/*
 * Combines the children into one ad: startLoading fans out to every child, the ad is ready if any
 * child is, and events from any child become this ad's own through the BaseVideoAd callbacks.
 */
package ads.video;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The registry's video ad for one name: one child per id in VideoAdLoader.videoIds, made by
 * LegacyVideoAd.videoAdFactory. It loads them all, is ready when a child is, shows the first ready
 * child and passes its children's events on to its own listeners.
 */
public class DefaultVideoAd extends BaseVideoAd implements VideoAdListener {
    private final List<BaseVideoAd> children = new ArrayList<>();

    public DefaultVideoAd(Activity activity, String name) {
        super(activity, name);
        // The show counters of this ad and of each child are set up before any load.
        initShowCounter();
        for (int id : VideoAdLoader.videoIds) {
            // The factory returns null for an id it has no ad for.
            BaseVideoAd child = LegacyVideoAd.videoAdFactory.create(activity, id, name);
            if (child != null) {
                child.initShowCounter();
                children.add(child);
            }
        }
    }

    @Override
    public String fetchSourceName() {
        // Reports the adId inherited from BaseVideoAd, not the source of a child.
        return adId;
    }

    @Override
    public String getAdType() {
        return "multi";
    }

    @Override
    public boolean isAdReady() {
        for (BaseVideoAd child : children) {
            if (child.isAdReady()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Children drop their listeners after each close, so this listens again before every load
     * and show.
     */
    @Override
    public void startLoading() {
        super.startLoading();
        for (BaseVideoAd child : children) {
            child.addListener(this);
            child.startLoading();
        }
    }

    @Override
    public void showAd() {
        // Children are tried in the order of VideoAdLoader.videoIds; when none is ready nothing is
        // shown and no event follows.
        for (BaseVideoAd child : children) {
            if (child.isAdReady()) {
                child.addListener(this);
                child.showAd();
                return;
            }
        }
    }

    @Override
    public void onLoaded(BaseVideoAd ad) {
        // Every child that loads reports success, so one load round can report success more than
        // once.
        onLoadSuccess();
    }

    /**
     * Fails only when no child is still loading or ready.
     */
    @Override
    public void onError(BaseVideoAd ad, int code, String message) {
        // With children A and B, A failing while B still loads returns here; only once B fails
        // too, and neither reports loading or ready, does the failure pass on, with B's code and
        // message.
        for (BaseVideoAd child : children) {
            if (child.isLoading || child.isAdReady()) {
                return;
            }
        }
        onLoadFailed(code, message);
    }

    @Override
    public void onShown(BaseVideoAd ad) {
        onAdDisplayed();
    }

    @Override
    public void onImpression(BaseVideoAd ad) {
        onAdImpression();
    }

    @Override
    public void onClosed(BaseVideoAd ad) {
        onAdClosed();
    }

    @Override
    public void onRewarded(BaseVideoAd ad) {
        onReward();
    }

    @Override
    public void onClicked(BaseVideoAd ad) {
        onAdClicked();
    }
}
