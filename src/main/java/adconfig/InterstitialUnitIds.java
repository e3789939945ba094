/*
 * Fills a static placement table once when the class loads, with a single entry whose key comes
 * from Decoder.decode.
 */
package adconfig;

import java.util.HashMap;
import java.util.Map;

import codec.Decoder;

/**
 * Settings: the MAX interstitial ad unit id of each placement, keyed by the placement that the feel_ calls
 * pass. The unit id is a placeholder.
 */
public class InterstitialUnitIds {
	public static final Map<String, String> UNIT_IDS = new HashMap<>();

	static {
		UNIT_IDS.put(Decoder.decode(new byte[]{}, ""), "max-interstitial-unit");
	}
}
