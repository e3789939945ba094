/*
 * Gives the ad code one debug log call and keeps the last network ids registered for each ad kind,
 * guarded by the class lock.
 */
package adconfig;

import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The ad framework's log and the network ids registered per ad kind.
 */
public class ConfigRegistry {
	private static final Map<String, int[]> idsByKind = new HashMap<>();

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	/**
	 * Keeps the ids of the kind ("interstitial", "video", "banner", "native"); flag is the kind's
	 * loop or shuffle flag.
	 */
	public static synchronized void register(String kind, int[] ids, boolean flag) {
		// A second register of the same kind replaces the earlier ids; the flag is only logged.
		idsByKind.put(kind, ids);
		log("ConfigRegistry", kind + " ids: " + Arrays.toString(ids) + " flag: " + flag);
	}
}
