/*
 * Caches one MultiAdUnit per placement id in a static map, creating it on the first request with
 * the context from setContext. Any request also starts, once, a task that every 20 minutes calls
 * refreshIfExpired on each cached unit. Nothing in this class removes cache entries.
 */
package ads;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 *广告位寄存器，用于尽可能缓存同广告位信息，提高广告信息调用速度。
 */
public class AdUnitRegistry {

	// 单例模式。
	private static AdUnitRegistry instance = new AdUnitRegistry();
	// hashMap 尽可能缓存广告单元信息。
	private static Map<String, AdUnit> unitCache = new HashMap<String, AdUnit>();
	private static Context appContext;
	Handler handler = null;
	Runnable cleanupTask = null;

	private AdUnitRegistry() {
	}

	/**
	 * 广告缓存map过于强势的缓存。
	 * 提供一个对缓存内的对象检查。
	 * 20分钟就个它检查一遍。
	 */
	private void scheduleCleanup() {
		if(handler == null){
			// Handler() binds to the calling thread's Looper, so the first getUnit must run on a
			// thread that has one.
			handler = new Handler();
			cleanupTask = new Runnable() {
				@Override
				public void run() {
					cleanupUnits();
					// The task reposts itself, so cleanup repeats while the handler lives.
					if (handler != null) handler.postDelayed(cleanupTask, 20 * 60 * 1000);
				}
			};
			handler.postDelayed(cleanupTask, 20 * 60 * 1000);
		}
	}

	/**
	 * 遍历缓存内的AdUnit，
	 * 调用{@link AdUnit#refreshIfExpired()}
	 */
	private void cleanupUnits() {
		for (String key : unitCache.keySet()) {
			AdUnit unit = unitCache.get(key);
			unit.refreshIfExpired();
		}
	}

	/**
	 * 单例
	 */
	public static AdUnitRegistry getInstance() {
		return instance;
	}

	/**
	 * 设置上下文。
	 */
	public static void setContext(Context context) {
		AdUnitRegistry.appContext = context;
	}

	/**
	 *  广告位对应的MultiAdUnit.
	 */
	public AdUnit getUnit(String placementId) {
		AdUnit adUnit;
		// HashMap allows a null key, so a null placement id also gets one shared unit.
		if (unitCache.containsKey(placementId)) {
			adUnit = unitCache.get(placementId);
		} else {
			MultiAdUnit multiAdUnit = new MultiAdUnit(appContext, placementId);
			unitCache.put(placementId, multiAdUnit);
			adUnit = multiAdUnit;
		}
		scheduleCleanup();
		return adUnit;
	}


}
