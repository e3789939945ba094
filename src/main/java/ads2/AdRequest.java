/*
 * Mutable load options for one placement and sequence, filled by callers and read by
 * AdManager.loadAd, which maps them onto the loader. AdManager keeps one shared instance and
 * resets it in newRequest, and AdView extends this class and takes a copy through copyFrom.
 */
package ads2;

import android.app.Activity;
import android.view.View;

public class AdRequest {

    private String placement;
    private int sequence;
    private long cacheTime;
    private boolean autoLoad;
    private boolean closeable;
    private boolean bannerDisplay = true;
    private boolean autoShow = true;
    private boolean keepAlive = true;
    private boolean reverseOrder;
    private boolean preferCache = false;
    private int maxRetries = 5;
    private Activity activity = null;

    AdManager manager;

    /**
     * Copying onto itself is skipped; bannerDisplay, maxRetries and activity are not copied.
     */
    public void copyFrom(AdRequest other) {
        if (other == this) return;
        placement = other.placement;
        sequence = other.sequence;
        cacheTime = other.cacheTime;
        autoLoad = other.autoLoad;
        closeable = other.closeable;
        autoShow = other.autoShow;
        keepAlive = other.keepAlive;
        reverseOrder = other.reverseOrder;
        preferCache = other.preferCache;
    }

    /**
     * Delegates to the manager link that AdManager's constructor sets and clearAll clears.
     */
    public void loadInto(View adView) {
        manager.loadAd(adView, this);
    }

    /**
     * cacheTime becomes 1800000 ms, the same as AdLoader's default; preferCache and activity keep
     * their values.
     */
    public void reset() {
        placement = null;
        sequence = 0;
        cacheTime = 30 * 60 * 1000; // 半小时
        bannerDisplay = true;
        closeable = false;
        autoLoad = true;
        autoShow = true;
        keepAlive = true;
        maxRetries = 5;
        reverseOrder = false;
    }

    public AdRequest setPlacement(String placement) {
        this.placement = placement;
        return this;
    }

    public int getSequence() {
        return sequence;
    }

    public String getPlacement() {
        return placement;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public boolean isBannerDisplay() {
        return bannerDisplay;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public boolean isAutoShow() {
        return autoShow;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public boolean isReverseOrder() {
        return reverseOrder;
    }

    /**
     * AdManager fills this from its banner argument. When it is true, MultiAdLoader picks native
     * specs and ids; when false, banner ones.
     */
    public void setPreferCache(boolean prepareToLoad) {
        this.preferCache = prepareToLoad;
    }

    public boolean isPreferCache() {
        return preferCache;
    }

    public Activity getActivity() {
        return activity;
    }

}
