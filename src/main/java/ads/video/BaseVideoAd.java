/*
 * Base class for one video ad slot that tracks its load and show state and passes ad events on to
 * listeners. Subclasses supply the source, type, readiness check and show step, and call the on*
 * methods as the ad progresses. startLoading arms a timeout that reports a failure if neither
 * onLoadSuccess nor onLoadFailed runs first. Each event goes to the last listener in the list and,
 * unless the type is "multi", to VideoAdLoader.globalListener. Closing clears every listener and,
 * with autoReset on, starts a new load at once, so callers must add a listener again for each
 * cycle.
 */
package ads.video;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import adconfig.ConfigRegistry;
import adconfig.ShowCounter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseVideoAd {

    /**
     * Handler() without arguments binds to the Looper of the thread that first loads this class,
     * so that thread must have one; the timeout runs on it.
     */
    private static final Handler timeoutHandler = new Handler();

    public static final Handler handler = new Handler();

    public Activity activity;

    public ShowCounter showCounter;

    public boolean isLoading;

    public boolean isLoaded;

    public boolean isShowing;

    private String logTag = "VideoData";

    private String name;

    private String initialSourceName;

    public String adId;

    public String sourceName;

    private Runnable timeoutTask;

    /**
     * Set by either load outcome; the timeout task checks it, so it does nothing once a result has
     * arrived.
     */
    public boolean isFinished = false;

    /**
     * addListener keeps duplicates out; only the last entry receives events.
     */
    private List<VideoAdListener> listeners = new LinkedList();

    private boolean autoReset = true;

    /**
     * Limits the global click callback to one per loaded ad; onLoadSuccess clears it.
     */
    boolean clicked = false;

    private double progress = 0.0d;

    /**
     * Wall-clock millis of the latest failure, 0 until one occurs.
     */
    long lastFailTime = 0;

    public abstract String fetchSourceName();

    public abstract String getAdType();

    public long getTimeoutMillis() {
        return 10000L;
    }

    public abstract boolean isAdReady();

    public abstract void showAd();

    private void cancelTimeout() {
        if (this.timeoutTask != null) {
            timeoutHandler.removeCallbacks(this.timeoutTask);
        }
    }

    /**
     * The task is built only when the timeout is positive at construction; without it,
     * startLoading never posts a timeout. It fails the load with code 0 and a fixed message.
     */
    private void setupTimeout() {
        if (getTimeoutMillis() > 0) {
            this.timeoutTask = new Runnable() {
                @Override
                public void run() {
                    if (!isFinished) {
                        onLoadFailed(0, "自定义读取超时");
                    }
                }
            };
        }
    }

    /**
     * sourceName is fetched before the timeout and name are set, and its first value is kept apart
     * because the public field may change later.
     */
    public BaseVideoAd(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
        this.sourceName = fetchSourceName();
        setupTimeout();
        this.name = getAdType();
        this.initialSourceName = this.sourceName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addListener(VideoAdListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
        ConfigRegistry.log(this.logTag, getAdType() + "  -set listener--个数-   " + this.listeners.size());
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public void onAdClicked() {
        ConfigRegistry.log(this.logTag, getAdType() + "视频  点击广告");
        // Only the last listener is called, because hasNext is false just after the final element;
        // with listeners [A, B], only B gets onClicked. Every dispatch loop below works the same
        // way.
        Iterator<VideoAdListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            VideoAdListener next = it.next();
            if (!it.hasNext()) {
                next.onClicked(this);
            }
        }
        // A second click on the same loaded ad reaches the listener again but not the global one.
        if (!TextUtils.equals(getAdType(), "multi") && VideoAdLoader.globalListener != null && !this.clicked) {
            this.clicked = true;
            VideoAdLoader.globalListener.onClicked(this);
        }
    }

    public void onAdClosed() {
        ConfigRegistry.log(this.logTag, getAdType() + "视频  关闭广告");
        // Flags are cleared before anyone is told, so a listener that checks state during onClosed
        // sees the ad as idle.
        resetState();
        if (!TextUtils.equals(getAdType(), "multi") && VideoAdLoader.globalListener != null) {
            VideoAdLoader.globalListener.onClosed(this);
        }
        Iterator<VideoAdListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            VideoAdListener next = it.next();
            if (!it.hasNext()) {
                next.onClosed(this);
            }
        }
        // Listeners are dropped after the close is reported, so none of them hears the events of
        // the reload below.
        clearListeners();
        if (this.autoReset) {
            startLoading();
        }
    }

    public void onLoadFailed(int errorCode, String errorMessage) {
        ConfigRegistry.log(this.logTag, getAdType() + "视频  读取失败 " + errorMessage);
        // isFinished keeps a timeout that is already running from reporting a second failure.
        this.lastFailTime = System.currentTimeMillis();
        this.isFinished = true;
        this.isLoaded = false;
        this.isLoading = false;
        cancelTimeout();
        Iterator<VideoAdListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            VideoAdListener next = it.next();
            if (!it.hasNext()) {
                next.onError(this, errorCode, errorMessage);
            }
        }
    }

    public void onAdImpression() {
        if (!TextUtils.equals(getAdType(), "multi") && VideoAdLoader.globalListener != null) {
            VideoAdLoader.globalListener.onImpression(this);
        }
    }

    public void onLoadSuccess() {
        ConfigRegistry.log(this.logTag, getAdType() + "视频  读取成功");
        this.isFinished = true;
        this.isLoaded = true;
        // Resetting here lets the first click on this newly loaded ad reach the global listener.
        this.clicked = false;
        this.isLoading = false;
        cancelTimeout();
        Iterator<VideoAdListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            VideoAdListener next = it.next();
            if (!it.hasNext()) {
                next.onLoaded(this);
            }
        }
        if (!TextUtils.equals(getAdType(), "multi") && VideoAdLoader.globalListener != null) {
            VideoAdLoader.globalListener.onLoaded(this);
        }
    }

    public void onAdDisplayed() {
        ConfigRegistry.log(this.logTag, getAdType() + "视频  展示广告");
        this.isShowing = true;
        // A shown ad no longer counts as loaded until the next load succeeds.
        this.isLoaded = false;
        Iterator<VideoAdListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            VideoAdListener next = it.next();
            if (!it.hasNext()) {
                next.onShown(this);
            }
        }
        if (!TextUtils.equals(getAdType(), "multi") && VideoAdLoader.globalListener != null) {
            VideoAdLoader.globalListener.onShown(this);
        }
    }

    public void onReward() {
        // Requires initShowCounter to have run; showCounter is null until then.
        this.showCounter.countShow(this.activity);
        ConfigRegistry.log(this.logTag, getAdType() + "视频  奖励来了");
        Iterator<VideoAdListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            VideoAdListener next = it.next();
            if (!it.hasNext()) {
                next.onRewarded(this);
            }
        }
        if (!TextUtils.equals(getAdType(), "multi") && VideoAdLoader.globalListener != null) {
            VideoAdLoader.globalListener.onRewarded(this);
        }
    }

    void clearListeners() {
        Iterator<VideoAdListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next();
            it.remove();
        }
    }

    public String getName() {
        return this.name;
    }

    public long getLastFailTime() {
        return this.lastFailTime;
    }

    public String getDisplayName() {
        return this.name;
    }

    public String getInitialSourceName() {
        return this.initialSourceName;
    }

    public double getProgress() {
        return this.progress;
    }

    /**
     * Also requires initShowCounter to have run. An empty or null sourceName counts as unavailable.
     */
    public boolean isAvailable() {
        if (this.showCounter.isExhausted()) {
            return false;
        }
        return !TextUtils.isEmpty(this.sourceName);
    }

    /**
     * Must run before isAvailable or onReward, which read showCounter without a null check.
     */
    void initShowCounter() {
        this.showCounter = ShowCounter.create(this.activity, getAdType(), "video");
    }

    public void startLoading() {
        this.isLoading = true;
        this.isLoaded = false;
        this.isFinished = false;
        this.isShowing = false;
        // A timeout left from an earlier load is removed, so each load gets its full time.
        cancelTimeout();
        // The timeoutTask check covers ads built with a zero or negative timeout, where no task
        // exists.
        if (getTimeoutMillis() > 0 && this.timeoutTask != null) {
            timeoutHandler.postDelayed(this.timeoutTask, getTimeoutMillis());
        }
        ConfigRegistry.log(getAdType(), getAdType() + ":视频  开始读取");
    }

    /**
     * Drops only the final listener and stops the pending timeout, so the current load can no
     * longer time out.
     */
    public void removeLastListener() {
        cancelTimeout();
        Iterator<VideoAdListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            VideoAdListener next = it.next();
            if (!it.hasNext()) {
                it.remove();
            }
        }
    }

    void resetState() {
        this.isFinished = false;
        this.isShowing = false;
        this.isLoaded = false;
        this.isLoading = false;
    }

    public void setAutoReset(boolean autoReset) {
        this.autoReset = autoReset;
    }
}
