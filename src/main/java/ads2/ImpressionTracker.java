/*
 * Counts one impression per tracked AdView once its loader has finished successfully and its host
 * view is shown. AdManager.loadAd calls track and releaseAd calls untrack. A Handler polls the set
 * every 50 ms while it is non-empty, and the loader's setShown(true) triggers the onShown
 * callbacks.
 */
package ads2;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;

class ImpressionTracker {

    private static ImpressionTracker instance;
    private final HashSet<AdView> views = new HashSet<AdView>();
    private final Handler handler;

    private ImpressionTracker() {
        handler = new ImpressionHandler(this);
    }

    /**
     * True only on the first successful check, because setShown marks the loader shown and the
     * poll then drops the view.
     */
    private boolean checkImpression(AdView ad) {
        AdLoader loader = ad.loader;
        if (null != loader && loader.isLoaded() && loader.isFinished()) {
            if (!loader.isShown()) {
                if (ad.view.isShown()) {
                    loader.setShown(true);
                    return true;
                }
            }
        }
        return false;
    }

    static ImpressionTracker getInstance() {
        if (null == instance) {
            instance = new ImpressionTracker();
        }
        return instance;
    }

    /**
     * Polling starts only when the set goes from empty to non-empty; a view already present is not
     * added twice.
     */
    void track(AdView ad) {
        int size = views.size();
        views.add(ad);
        if (size == 0) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * The final check counts an impression for a view that is visible when removed; the last
     * removal cancels pending polls.
     */
    void untrack(AdView ad) {
        checkImpression(ad);
        views.remove(ad);
        if (views.size() == 0) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private static final class ImpressionHandler extends Handler {

        private WeakReference<ImpressionTracker> owner;

        ImpressionHandler(ImpressionTracker owner) {
            this.owner = new WeakReference<ImpressionTracker>(owner);
        }

        /**
         * Overriding dispatchMessage routes every message here. After removing views that got
         * their impression, it schedules itself again only while views remain.
         */
        @Override
        public void dispatchMessage(Message msg) {
            ImpressionTracker tracker = owner.get();
            final HashSet<AdView> adViews = tracker.views;
            Iterator<AdView> iterator = adViews.iterator();
            while (iterator.hasNext()) {
                AdView ad = iterator.next();
                if (tracker.checkImpression(ad)) {
                    iterator.remove();
                }
            }
            if (adViews.size() > 0) {
                sendEmptyMessageDelayed(0, 50);
            }
        }
    }
}
