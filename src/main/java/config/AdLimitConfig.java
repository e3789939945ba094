/*
 * Holds the show limit of each ad kind in a static map that setLimit replaces whole and
 * ShowCounter reads through getLimit.
 */
package config;

import adconfig.ConfigRegistry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Show limits per ad kind, from a JSON object such as {"interstitial": 5, "video": 10}.
 */
public class AdLimitConfig {
	private static Map<String, Integer> limits = new HashMap<>();

	/**
	 * Replaces every limit; a kind left out has none. Text that is not a JSON object of counts
	 * changes nothing.
	 */
	public static void setLimit(String json) {
		try {
			JSONObject object = new JSONObject(json);
			// The new map is built separately and swapped in at the end, so a bad entry such as
			// {"video": true} throws before the swap and the old limits stay.
			Map<String, Integer> newLimits = new HashMap<>();
			Iterator<String> kinds = object.keys();
			while (kinds.hasNext()) {
				String kind = kinds.next();
				newLimits.put(kind, object.getInt(kind));
			}
			limits = newLimits;
		} catch (JSONException e) {
			ConfigRegistry.log("AdLimitConfig", "bad limit config: " + json);
		}
	}

	public static Integer getLimit(String kind) {
		return limits.get(kind);
	}
}
