/*
 * Abstract base for one ad source. It tracks load and show state in flags and gates showing in
 * canShow by the shared interval, a per-unit show counter and a non-empty key. It reports each
 * lifecycle event to its own listener and, except for type "multi", also to AdManager's global
 * listener. load resets the flags, calls the subclass doLoad, then posts a task that reports the
 * unit loaded after getRefreshInterval milliseconds unless a shown or loaded callback came first.
 * initShowCounter must run before canShow or notifyDismissed.
 */
package ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import adconfig.ConfigRegistry;
import adconfig.ShowCounter;

import java.text.SimpleDateFormat;
import java.util.Map;

public abstract class AdUnit {
	/**
	 * Shared by every unit, in milliseconds. With 0, canShow never refuses on time.
	 */
	public static long interval;
	/**
	 * Shared by every unit, and set only when show succeeds.
	 */
	public static long lastShownTime;
	protected Context context;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd hh:mm:ss");
	// 广告配置
	private ShowCounter showCounter;
	AdUnitListener listener;
	//关联的广告位
	String placementId;
	// 过期时间。
	static long expiryMillis = 30 * 60 * 1000L;
	// 广告刷新监测时间,用于广告最长等待加载时间，超过则刷新。
	private static final Handler handler = new Handler();
	private Runnable refreshTask;
	/**
	 * Set only in notifyShown, so isExpired measures time since the last show. It starts at 0, so
	 * an unshown unit counts as expired.
	 */
	long lastLoadTime;
	protected boolean loaded;
	/**
	 * Set by notifyLoaded. MultiAdUnit reports loaded only once every non-null source has it set.
	 */
	protected boolean completed;
	public boolean showing;
	protected String adKey = null;
	public boolean visible = false;
	public  boolean loading = false;
	private double ecpm = 0;
	private String sdkName;
	private String defaultValue;
	/**
	 * Limits the global onReady to one call until notifyShown clears it.
	 */
	boolean listenerRegistered = false;

	static {
		new Handler();
	}

	/**
	 * Subclass overrides of getConfigMap, getAdType and getRefreshInterval run here, before the
	 * subclass's own field initializers. A null config map leaves adKey null.
	 */
	public AdUnit(Context cxt,String placementId){
		this.context = cxt;
		this.placementId = placementId;
		Map<String, String> idMap = getConfigMap();
		// 关联广告位置关联 广告ID
		if (idMap != null && placementId != null) {
			adKey = idMap.get(placementId);
		}
		scheduleRefresh();
		sdkName = getAdType();
		defaultValue = adKey;
	}
	private void cancelRefresh() {
		if (refreshTask != null) {
			handler.removeCallbacks(refreshTask);
		}
	}
	private void scheduleRefresh() {
		// The task exists only for a positive interval, and load posts it only then.
		if (getRefreshInterval() > 0)
			refreshTask = new Runnable() {
				@Override
				public void run() {
					// visible is false from load until the first shown or loaded callback, so a
					// timeout reports loaded only while that load is pending.
					if (!visible) {
						notifyLoaded();
					}
				}
			};
	}
	private boolean isExpired() {
		return  (System.currentTimeMillis() - lastLoadTime) > expiryMillis;
	}
	public boolean isMainThread() {

			boolean isMainThread = Looper.getMainLooper().getThread() == Thread
					.currentThread();
			ConfigRegistry.log("AdData", " 是否在主线程： " + isMainThread);
			return isMainThread;
	}
	public boolean canShow() {
		long nowTime = System.currentTimeMillis();

		// E.g. interval 30000 and the last show 10000 ms ago gives 10000 < 30000, so the show is
		// refused.
		boolean lock = nowTime - lastShownTime < interval;
		ConfigRegistry.log("AdLimit_interstitial_" + getAdType(), getAdType()
				+ " interstitial 全局展示-时间-是否受限："
				+ lock + " 当前时间： "
				+ dateFormat.format(nowTime)
				+ " 上次展示时间： "
				+ dateFormat.format(lastShownTime)
				+ " 全局限制时长： " + interval);
		if (lock) {
			return false;
		}
		// showCounter is null until initShowCounter() runs, so that must come before canShow or
		// notifyDismissed.
		if (showCounter.isExhausted()) {
			return false;
		}
		// A unit without a key never passes, including MultiAdUnit, whose getConfigMap returns
		// null.
		return !TextUtils.isEmpty(adKey);
	}
	/**
	 * 重置状态并加载广告，设置了刷新时间时安排超时刷新。
	 */
	public void load() {
		// Clears the previous cycle's state so stale flags don't make the unit look loaded or
		// showing.
		loaded = false;
		showing = false;
		completed = false;
		loading = true;
		visible = false;
		doLoad();
		// Posted after doLoad, 6000 ms by default and 24000 ms for MultiAdUnit.
		if (getRefreshInterval() > 0 && refreshTask != null)
			handler.postDelayed(refreshTask, getRefreshInterval());
	}
	void initShowCounter(){
		showCounter = ShowCounter.create(context, getAdType(), "interstitial");
	}
	/**
	 * Removes listener reference and cancels the pending refresh.
	 */
	public void destroy() {
		listener = null;
		// Removes the pending task so it can't call notifyLoaded on a destroyed unit.
		cancelRefresh();
	}

	/**
	 * Sets ad listener.
	 *
	 * @param listener
	 *            The listener
	 */
	public void setListener(AdUnitListener listener) {
		this.listener = listener;
	}

	protected abstract boolean tryShow();

	/**
	 * 广告展示方法
	 */
	public final boolean show() {
		// Only a successful show moves the shared lastShownTime, which then gates every unit's
		// canShow.
		boolean hasShown = tryShow();
		if (hasShown) {
			lastShownTime = System.currentTimeMillis();
		}
		return hasShown;
	}

	protected void notifyReady() {
		if (listener != null) {
			listener.onReady(this);
		}
		// 判定上层是通过哪个类进行注册的广告监听。
		// 此处判定 ，如果上面的类不是MultiAdUnit，采用它的Ad 进行上抛。
		if (!TextUtils.equals(getAdType(), "multi")
				&& AdManager.getListener() != null && !listenerRegistered) {
			// Set before the call, so a re-entrant notifyReady does not forward twice.
			listenerRegistered = true;
			AdManager.getListener().onReady(this);
		}
	}

	protected void notifyDismissed() {
		// Shows are counted on dismiss, not when shown.
		showCounter.countShow(context);
		loaded = false;
		if (listener != null) {
			listener.onDismiss(this);
		}
		// 判定上层是通过哪个类进行注册的广告监听。
		// 此处判定 ，如果上面的类不是MultiAdUnit，采用它的Ad 进行上抛。
		if (!TextUtils.equals(getAdType(), "multi")
				&& AdManager.getListener() != null) {
			AdManager.getListener().onDismiss(this);
		}
	}

	protected void notifyClosed() {
		loaded = false;
		showing = false;
		if (listener != null) {
			listener.onClose(this);
		}
		// 判定上层是通过哪个类进行注册的广告监听。
		// 此处判定 ，如果上面的类不是MultiAdUnit，采用它的Ad 进行上抛。
		if (!TextUtils.equals(getAdType(), "multi")
				&& AdManager.getListener() != null) {
			AdManager.getListener().onClose(this);
		}
	}

	protected void notifyShown() {
		lastLoadTime = System.currentTimeMillis();
		loaded = true;
		completed = false;
		showing = true;
		loading = false;
		listenerRegistered = false;
		visible = true;
		// The ad is up, so the pending refresh must not report it loaded.
		cancelRefresh();
		if (listener != null) {
			listener.onShow(this);
		}
		// 判定上层是通过哪个类进行注册的广告监听。
		// 此处判定 ，如果上面的类不是MultiAdUnit，采用它的Ad 进行上抛。
		if (!TextUtils.equals(getAdType(), "multi")
				&& AdManager.getListener() != null) {
			AdManager.getListener().onShow(this);
		}
	}

	protected void notifyClicked() {
		if (listener != null) {
			listener.onClick(this);
		}
		// 判定上层是通过哪个类进行注册的广告监听。
		// 此处判定 ，如果上面的类不是MultiAdUnit，采用它的Ad 进行上抛。
		if (!TextUtils.equals(getAdType(), "multi")
				&& AdManager.getListener() != null) {
			AdManager.getListener().onClick(this);
		}
	}

	protected void notifyLoaded() {
		loading = false;
		completed = true;
		loaded= true;
		showing = false;
		visible = true;
		// Also runs from the refresh task itself, where removing the already-run callback changes
		// nothing.
		cancelRefresh();
		if (listener != null) {
			listener.onLoaded(this);
		}
		// 判定上层是通过哪个类进行注册的广告监听。
		// 此处判定 ，如果上面的类不是MultiAdUnit，采用它的Ad 进行上抛。
		if (!TextUtils.equals(getAdType(), "multi")
				&& AdManager.getListener() != null) {
			AdManager.getListener().onLoaded(this);
		}
	}



	/**
	 * Refreshes ad automatically if it is loaded and expired.
	 */
	public void refreshIfExpired() {
		// Reloads only a loaded unit shown more than expiryMillis (30 minutes) ago.
		if (loaded && isExpired()) {
			load();
		}
	}

	/**
	 * Gets ad type.
	 *
	 * @return Ad type
	 */
	public String getTypeName() {
		return getAdType();
	}

	public String getSdkName() {
		return sdkName;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public String getPlacementId() {
		return placementId;
	}

	public double getEcpm(){
		return ecpm;
	}

	/**
	 * Whether a loaded ad is available.
	 */
	protected abstract boolean isAvailable();

	/**
	 * Load the ad. It's the implementation of loading the ad.
	 */
	protected abstract void doLoad();

	// 最长加载等待时间（毫秒），超过后刷新任务按加载结束回调
	public long getRefreshInterval() {
		// Maximum wait for a load before the refresh task treats it as finished.
		return 6000L;
	}

	/**
	 * "multi" is special: the notify methods don't forward it to the global listener.
	 */
	public abstract String getAdType();

	protected abstract Map<String, String> getConfigMap();


}
