/*
 * Sets up the banner manager: init hands AppConfig.extraCodes and tertiaryCodes to ads2.AdManager,
 * then installs a factory that makes BannerAdManager loaders only for SdkInitializer.MAX_NETWORK
 * and wraps every view in a BannerHolder.
 */
package config;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixvavia.feel.AppConfig;

import ads2.AdFactory;
import ads2.AdLoader;
import ads2.AdManager;
import ads2.AdView;
import app.ads.BannerAdManager;
import widget.BannerHolder;

/**
 * Banners: ads2.AdManager with AppConfig's native and banner network ids, and the factory that
 * makes the MAX banner for the MAX network id and a BannerHolder for each view.
 */
public class AdSetup {
	public static void init(Activity activity) {
		AdManager.init(activity, AppConfig.extraCodes, AppConfig.tertiaryCodes);
		AdManager.setFactory(new AdFactory() {
			@Override
			public AdLoader createLoader(Context context, int index, String id, boolean cacheable) {
				// Other network indexes get null; the id is handed on unchanged.
				return index == SdkInitializer.MAX_NETWORK ? new BannerAdManager(context, id) : null;
			}

			@Override
			public AdView createView(AdManager manager, View adView, boolean cacheable) {
				// Views are wrapped for every network, with cacheable passed through.
				return new BannerHolder(manager, adView, cacheable);
			}
		});
	}
}
