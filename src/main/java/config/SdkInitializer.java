/*
 * Sets up interstitials: init gives ads.AdManager AppConfig.secondaryCodes, then installs a
 * factory that makes an InterstitialAdManager only for MAX_NETWORK, which AdConfig and AdSetup
 * also compare against.
 */
package config;

import android.app.Activity;
import android.content.Context;

import com.ixvavia.feel.AppConfig;

import ads.AdManager;
import ads.AdUnit;
import ads.AdUnitFactory;
import app.ads.InterstitialAdManager;

/**
 * Interstitials: ads.AdManager with AppConfig's interstitial network ids, and the factory that
 * makes the MAX interstitial for the MAX network id.
 */
public class SdkInitializer {
	/** The network id that AppConfig's id lists give AppLovin MAX. */
	public static final int MAX_NETWORK = 5;

	public static void init(Activity activity) {
		AdManager.init(activity, AppConfig.secondaryCodes);
		AdManager.setFactory(new AdUnitFactory() {
			@Override
			public AdUnit createUnit(Context context, int netValue, String placementId) {
				// Units for any other network value come back null.
				return netValue == MAX_NETWORK ? new InterstitialAdManager(context, placementId) : null;
			}
		});
	}
}
