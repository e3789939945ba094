package ads;

import android.content.Context;

import com.ads.AdShuffler;
import adconfig.ConfigRegistry;
import adconfig.PlacementConfig;

import java.util.Map;

/**
 * 广告源逻辑运转中心。
 * 管理广告ID读取,轮播广告队列重置,广告刷新,以及广告具体信息显示。
 */
public class MultiAdUnit extends AdUnit implements AdUnitListener {
	String logTag = "multiInterstitialData";
	/**
	 * factory is set through AdManager.setFactory
	 */
	static AdUnitFactory factory;
	private AdUnit[] units = null;
	private int[] unitIds  = null;
	private boolean firstUnitClosed = false;

	public MultiAdUnit(Context context, String placementId) {
		super(context, placementId);
		// Gives this unit a showCounter, which canShow and notifyDismissed need.
		initShowCounter();
	}

	/**
	 * 当前广告是否满足展示条件
	 *
	 * @param unit
	 *            Ad unit
	 * @return True if it can be shown, otherwise return false
	 */
	private boolean canShowUnit(AdUnit unit) {
		if (unit != null) {
			return unit.isAvailable();
		}
		return false;
	}

	/**
	 * 移除广告源内部单例保存。
	 */
	private void releaseUnits() {
		// 释放时,手动同步置空。
		if (units!=null) {
			for (AdUnit each : units) {
				if (each != null) {
					each.destroy();
				}
			}
			units = null;
		}
	}


	/**
	 * Load an ad.
	 */
	@Override
	public void load() {
		// loaded & loading source ad unit, do nothing.
		// 已在加载广告状态，直接返回防止多次访问广告源。
		if(loading) {
			// loading stays true until notifyLoaded or notifyShown, so repeat calls in that window
			// do nothing.
			return;
		}

		// Read and cleared before reloading, so one dismissal shuffles at most one load.
		boolean firstUnitClosed = this.firstUnitClosed;
		this.firstUnitClosed = false;
		super.load();

		if (context == null)
			return;

		int[] ids;
		boolean loop;

		Map<String, PlacementConfig> configMap = AdManager.placementConfigs;
		if(configMap !=null && configMap.get(placementId)!=null){
			PlacementConfig config = configMap.get(placementId);
			ids = config.order;
			loop = config.shuffle;
		}else{
			ids = AdManager.interstitialIds;
			loop= AdManager.interstitialFlag;
		}
		// ids local or un-local,release unit list.
		// 本地服务广告ID发生变更处理
		if (ids != unitIds) {
			releaseUnits();
			unitIds = ids;
		}
		// 首次显示close&loop => 数组乱序。
		if (firstUnitClosed && loop) {
			AdShuffler.shuffle(units);
		}
		if(unitIds==null){
			return ;
		}

		// Slots for skipped ids stay null at the end of the array; every loop below skips nulls. An
		// array whose first slot is null holds no unit, so it is built again.
		if (units == null || units.length == 0 || units[0] == null) {
			units = new AdUnit[unitIds.length];

			int index = 0;
			for (int unitId : unitIds) {
				// factory must be set through AdManager.setFactory before the first load.
				AdUnit unit = factory.createUnit(context, unitId,placementId);

				if (unit != null) {
					unit.initShowCounter();
					if (unit.canShow()) {

						ConfigRegistry.log(logTag, "创建读取 sdk: " + unit.getTypeName());
						units[index] = unit;
						index++;
					} else {
						ConfigRegistry.log("AdLimit_interstitial_" + unit.getAdType(), unit.getAdType()
								+ " interstitial 广告id为空或者广告受限制，不创建");
					}
				}
			}
		}
		for (AdUnit unit : units) {
			// If the  unit could not be shown, load next unit.
			if (unit != null && unit.canShow()) {
				// Children report to this unit, so their events reach the callbacks below.
				unit.setListener(this);
				ConfigRegistry.log(logTag, "缓存读取 sdk: " + unit.getTypeName());
				unit.load();
			}
		}
	}

	/**
	 * @see AdUnit#destroy()
	 */
	@Override
	public void destroy() {
		super.destroy();
		releaseUnits();
	}

	@Override
	protected boolean tryShow() {
		if (units != null) {
			for (AdUnit each : units) {
				// The first showable child in array order wins; order follows ids unless shuffled.
				if (each != null && each.canShow() && each.isAvailable()) {
					return each.show();
				}
			}
		}
		return false;
	}

	@Override
	public void onShow(AdUnit ad) {
		// 如果来自当前已展示广告的展示回调
		if (canShowUnit(ad)) {
			// Only the first child show is forwarded until notifyClosed clears showing.
			if (showing) {
				return;
			}
			notifyShown();
		}
	}

	@Override
	public void onReady(AdUnit ad) {
		notifyReady();
	}

	@Override
	public void onDismiss(AdUnit ad) {
		// Dismissing the first slot makes the next load shuffle when looping is on.
		if (units[0] == ad) {
			firstUnitClosed = true;
		}
		notifyDismissed();
	}

	@Override
	public void onClose(AdUnit ad) {
		notifyClosed();
	}

	@Override
	public void onLoaded(AdUnit ad) {
			// 所有单元都加载完毕，我们的广告才算加载完毕。
			if (units!=null && units.length>0) {
				boolean isLoaded = true;
				for (AdUnit each : units) {
					if (each != null) {
						// Null slots are ignored; every present child must have finished,
						// including by timeout.
						isLoaded = (each.completed && isLoaded);
					}
				}
				if (isLoaded) {
					// 全部广告请求完成，结束。
					notifyLoaded();
				}
			}

	}

	@Override
	public void onClick(AdUnit ad) {
	}

	@Override
	protected boolean isAvailable() {
		if (units != null) {
			for (AdUnit each : units) {
				if (each != null && each.canShow()  &&  each.isAvailable()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @see AdUnit#refreshIfExpired()
	 */
	@Override
	public void refreshIfExpired() {
		//轮播广告原则上无需判定 是否过期。
		if (units == null) {
			return;
		}

		// Children reload without any expiry check.
		for (AdUnit unit : units) {
			if (unit != null) {
				unit.load();
			}
		}
	}

	@Override
	protected void doLoad() {
		// no code
	}

	@Override
	public long getRefreshInterval() {
		return 24000L;
	}

	@Override
	public String getAdType() {
		return "multi";
	}

	@Override
	protected Map<String, String> getConfigMap() {
		return null;
	}
}
