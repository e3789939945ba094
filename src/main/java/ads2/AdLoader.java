/*
 * Base state machine for one ad load, shared by network loaders and MultiAdLoader. startLoad
 * resets the flags, arms a timeout on a shared Handler and reports onLoadStarted. Subclasses then
 * end the attempt with finishLoad on success or failLoad on error or timeout, and may also call
 * markReady; each of these notifies the one current listener. AdCache uses isExpired, isAvailable
 * and show to decide whether a cached loader must be reloaded.
 */
package ads2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

public abstract class AdLoader<T extends AdView> {

    /**
     * Created during class initialization with the no-argument constructor, so it posts to the
     * looper of the thread that first loads AdLoader; every instance's timeout runs there.
     */
    private static final Handler handler = new Handler();

    protected AdListener listener;
    protected final String adUnitId;
    private final String adName;
    protected String adConfig;
    protected boolean loading;
    private boolean loaded;
    protected boolean ready;
    protected boolean shown;
    protected boolean clicked;
    protected boolean preloadable = true;
    protected boolean enabled = true;
    protected Activity activity;
    protected Context context;

    /**
     * Long.MAX_VALUE means no attempt has ended since the last startLoad; failLoad, finishLoad and
     * MultiAdLoader set it to the time an attempt ends.
     */
    protected long lastEventTime = Long.MAX_VALUE;

    private long loadStartTime;
    protected boolean autoRefresh;
    private boolean autoReload;
    protected boolean forceRefresh = false;

    private long cacheTime = 1800000L;

    protected int priority = 1;

    private Runnable timeoutTask;
    private double ecpm = 0;
    protected boolean finished;

    private String initialKey;
    private String typeKey;

    public abstract void bindView(T view);
    public abstract String getType();
    protected abstract Map<String,String> getConfig();
    public long getTimeout() { return 8000L; }

    public void onPresent(T view) { }
    public void onBind(AdView view) {}

    protected long getMinInterval() { return -1; }

    /**
     * getConfig and getType run here, before any subclass field initializers, so overrides must
     * not depend on subclass fields. A null config leaves adConfig null and hasConfig false.
     */
    public AdLoader(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        Map<String,String> config = getConfig();
        if (null != config) {
            this.adConfig = config.get(adUnitId);
        } else {
            adConfig = null;
        }
        adName = adUnitId;
        setupTimeout();
        typeKey = getType();
        initialKey = adConfig;
    }

    private void setupTimeout() {
        if (getTimeout() > 0) {
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    // MultiAdLoader.pickSelected marks the loader loaded without removing this
                    // callback, so this check keeps a late timeout from overriding its result.
                    if (!loaded) {
                        // -1234: load timed out
                        failLoad(-1234, "");
                    }
                }
            };
        }
    }

    /**
     * Except for -1234 and -12345, logs the elapsed time and an error keyed by type. For example,
     * code 3 with msg "no fill" on unit u logs type_error = u#3-no fill. It then leaves loaded
     * true and finished false, the state isAvailable reports, cancels the timeout and sends
     * onEvent with the code as data.
     */
    protected void failLoad(int code, String msg) {
        // codes -1234 (timeout) and -12345 are not logged
        if (code != -1234 && code != -12345) {
            int time = (int) (System.currentTimeMillis() - loadStartTime);
            AdManager.logTiming(context, getType() + "_error_loadtime", null, time);
            String errMsg = String.valueOf(code);
            if (!TextUtils.isEmpty(msg)) {
                errMsg += "-" + msg;
            }
            String key = getType() + "_error";
            String value = adName + "#" + errMsg;
            AdManager.logError(context, key, value);
            Log.e(AdLoader.class.getSimpleName(), key + ":"+ value);
        }
        lastEventTime = System.currentTimeMillis();
        setLoaded(true);
        finished = false;
        if (null != timeoutTask) {
            handler.removeCallbacks(timeoutTask);
        }
        if (null != listener) {
            listener.onEvent(this, code, msg);
        }
    }

    /**
     * Leaves loaded and finished both true, so ImpressionTracker can count the ad and isAvailable
     * turns false.
     */
    protected void finishLoad() {
        int time = (int) (System.currentTimeMillis() - loadStartTime);
        AdManager.logTiming(context, getType() + "_finish_loadtime", null, time);
        lastEventTime = System.currentTimeMillis();
        setLoaded(true);
        finished = true;
        if (null != timeoutTask) {
            handler.removeCallbacks(timeoutTask);
        }
        if (null != listener) {
            listener.onLoadFinished(this);
        }
    }

    protected void markReady() {
        notifyReady(null);
    }

    /**
     * Fires onReady at most once per load, because startLoad clears ready; MultiAdLoader passes
     * the child here so the listener receives it. With autoReload set, a new load starts at once
     * with the same listener. Every call also clears the static AdManager.enabled.
     */
    protected void notifyReady(AdLoader loader) {
        AdManager.enabled = false;
        if (!ready) {
            ready = true;
            if (null != listener) {
                listener.onReady(null==loader?this:loader);
            }
            if (autoReload) {
                startLoad(listener);
            }
        }
    }

    /**
     * Restarts the load when the previous one is ready, failed or expired, and returns true. A
     * loader still loading, or one holding an unexpired success, is left alone. A new loader
     * matches none of these cases, so AdManager starts it itself.
     */
    public boolean show() {
        if (ready || isAvailable() || isExpired(System.currentTimeMillis())) {
            startLoad(listener);
            return true;
        }
        return false;
    }

    /**
     * Leaves the load flags alone. startLoad calls this first, so an override such as
     * MultiAdLoader's runs on every restart.
     */
    public void release() {
        shown = false;
        listener = null;
        context = null;
        activity = null;
        if (null != timeoutTask) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setAutoReload(boolean reload) {
        this.autoReload = reload;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    /**
     * Notifies onShown only on the change from false to true, so repeated calls from
     * ImpressionTracker report one impression.
     */
    public void setShown(boolean shown) {
        if (shown && !this.shown) {
            if (null != listener) {
                listener.onShown(this);
            }
        }
        this.shown = shown;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        if (loaded) {
            this.loading = false;
        }
    }

    public AdListener getListener() {
        return listener;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public String getInitialKey() {
        return initialKey;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * With cacheTime 1800000, an attempt that ended at t is expired at t + 1800001. A clock
     * reading earlier than lastEventTime also counts as expired. While the sentinel is set, the
     * elapsed time is negative, so only the expired flag or the autoRefresh branch applies. With
     * autoRefresh and shown, a negative getMinInterval expires the loader at once; otherwise it
     * expires after that interval.
     */
    public boolean isExpired(long now) {
        if (expired) return true;
        if (lastEventTime != Long.MAX_VALUE
                && now < lastEventTime) {
            return true;
        }
        return now - lastEventTime > cacheTime
                || (autoRefresh && shown
                && (getMinInterval() < 0 || now - lastEventTime > getMinInterval()));
    }

    boolean expired = false;

    public boolean isShown() {
        return shown;
    }

    @Override
    public String toString() {
        if (null != adName) return adName;
        return super.toString();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * True only after a failed attempt: loaded with finished false.
     */
    public boolean isAvailable() {
        return loaded && !finished;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setPreloadable(boolean preloadable) {
        this.preloadable = preloadable;
    }

    public boolean hasConfig() {
        return !TextUtils.isEmpty(adConfig);
    }

    /**
     * release() wipes listener, context and activity and cancels a pending timeout, so context and
     * activity are saved and restored around it before the new listener is set. The timeout is
     * rearmed for getTimeout() milliseconds before onLoadStarted is sent.
     */
    public void startLoad(AdListener listener) {
        expired = false;
        Context context = this.context;
        Activity activity = this.activity;
        release();
        this.context = context;
        this.activity = activity;
        this.listener = listener;
        this.loading = true;
        loadStartTime = System.currentTimeMillis();
        ready = false;
        loaded = false;
        finished = false;
        lastEventTime = Long.MAX_VALUE;
        if (getTimeout() > 0 && null != timeoutTask) {
            handler.postDelayed(timeoutTask, getTimeout());
        }
        if (null != this.listener) {
            this.listener.onLoadStarted(this);
        }
    }

}
