/*
 * Base for ads shown over an activity: subclasses implement load and show, and call prepare before
 * an ad opens and finish after it, so the overlay covers the content in between.
 */
package adbase;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ixvavia.feel.LoadingOverlay;

/**
 * An ad shown over the activity: prepare() puts the loading overlay over the activity's content
 * while the ad opens, and finish() takes it away.
 */
public abstract class BaseAd {
    protected Activity activity;

    public BaseAd(Activity activity) {
        this.activity = activity;
    }

    public abstract void load();

    public abstract void show();

    protected void prepare() {
        // A ClassCastException follows if the activity's content view is not a FrameLayout.
        LoadingOverlay.getInstance().show(activity, (FrameLayout) activity.findViewById(android.R.id.content));
    }

    protected void finish() {
        LoadingOverlay.getInstance().hide();
    }

    /**
     * Loads again.
     */
    public void reset() {
        load();
    }
}
