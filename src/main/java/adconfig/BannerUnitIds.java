/*
 * A static placement-to-unit-id table, filled once when the class loads, whose only key is
 * BannerAdModule.PLACEMENT.
 */
package adconfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings: the MAX banner ad unit id of each placement, keyed by the placement that
 * admodule.BannerAdModule requests. The unit id is a placeholder.
 */
public class BannerUnitIds {
	public static final Map<String, String> UNIT_IDS = new HashMap<>();

	static {
		UNIT_IDS.put(admodule.BannerAdModule.PLACEMENT, "max-banner-unit");
	}
}
