/*
 * Sets up the rewarded video loader: init registers AppConfig.primaryCodes as the video network
 * ids, then installs a factory that makes a RewardedAdManager only for SdkInitializer.MAX_NETWORK.
 */
package config;

import android.app.Activity;

import com.ixvavia.feel.AppConfig;

import ads.video.BaseVideoAd;
import ads.video.VideoAdFactory;
import ads.video.VideoAdLoader;
import app.ads.RewardedAdManager;
import codec.Decoder;

/**
 * Rewarded videos: VideoAdLoader with AppConfig's video network ids, and the factory that makes
 * the MAX rewarded ad for the MAX network id.
 */
public class AdConfig {
	/** The video placement that the feel_ video calls pass. */
	public static String defaultValue = Decoder.decode(new byte[]{}, "");

	public static void init(Activity activity) {
		VideoAdLoader.init(activity, AppConfig.primaryCodes);
		VideoAdLoader.setAdFactory(new VideoAdFactory() {
			@Override
			public BaseVideoAd create(Activity activity, int i, String name) {
				// Any other id gets null, which DefaultVideoAd skips, so only MAX children exist.
				return i == SdkInitializer.MAX_NETWORK ? new RewardedAdManager(activity, name) : null;
			}
		});
	}
}
