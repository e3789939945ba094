/*
 * Static entry point for the ad system. It keeps global settings that ad units read: the source
 * ids, the loop flag, per-placement configs, the show interval, the unit factory and a global
 * listener. Calls for a placement go through AdUnitRegistry to one cached MultiAdUnit per
 * placement id. Call init first, because the registry gives its stored context to each new unit,
 * and a MultiAdUnit built with a null context loads no sources.
 */
package ads;

import android.content.Context;

import adconfig.ConfigRegistry;
import adconfig.PlacementConfig;

import java.util.Map;

public class AdManager {

	private static AdUnitListener listener;//全局
	public static boolean interstitialFlag;
	public static int[] interstitialIds;
	public static Map<String, PlacementConfig> placementConfigs;

	public static boolean isReady(String placementId) {
		return AdUnitRegistry.getInstance()
				.getUnit(placementId).isAvailable();
	}

	/**
	 * 初始化。
	 * 
	 * @param context
	 *            Context
	 * @param primaryIds
	 *            插屏广告源ID
	 */
	public static void init(Context context, int[] primaryIds) {
		// 传递context
		AdUnitRegistry.setContext(context);
		// Default ids register with loop off, so MultiAdUnit never shuffles its sources until
		// setInterstitialIds is called with loop true.
		setInterstitialIds(primaryIds, false);
	}

	/**
	 * 获得广告位对应的广告并开始加载
	 * 
	 * @return MultiAdUnit
	 */
	public static AdUnit getAd(String placementId) {
		AdUnit adUnit = AdUnitRegistry.getInstance().getUnit(placementId);
		adUnit.load();
		return adUnit;
	}

	public static void setListener(AdUnitListener listener) {
		AdManager.listener = listener;
	}

	public static AdUnitListener getListener() {
		return listener;
	}

	/**
	 * A null array is ignored and the previous ids stay. MultiAdUnit.load compares ids by
	 * reference, so any new array releases and rebuilds its sources on the next load.
	 */
	public static void setInterstitialIds(int[] ids, boolean loop) {
		if (ids == null) {
			return;
		}
		interstitialIds = ids;
		interstitialFlag = loop;
		ConfigRegistry.register("interstitial",ids,loop);
	}

	public static void setInterval(int interval) {
		// Seconds become milliseconds, e.g. 30 becomes 30000. canShow refuses every unit within
		// that gap after the last successful show.
		AdUnit.interval = interval * 1000;
	}

	/**
	 * 设置创建具体广告单元的工厂。
	 * 
	 * @param factory
	 *            AdUnitFactory
	 */
	public static void setFactory(AdUnitFactory factory) {
		MultiAdUnit.factory = factory;
	}

	/**
	 * 展示广告位对应的广告
	 *
	 * @return 是否展示成功
	 */
	public static boolean show(String placementId) {
		return AdUnitRegistry.getInstance().getUnit(placementId).show();
	}


}
