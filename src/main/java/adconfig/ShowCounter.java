/*
 * Counts shows in memory per instance, starting at zero, and on each check compares the count with
 * AdLimitConfig's current limit for the kind.
 */
package adconfig;

import android.content.Context;

import config.AdLimitConfig;

/**
 * Counts the shows of one ad of one kind against the kind's limit from AdLimitConfig.
 */
public class ShowCounter {
	private final String adType;
	private final String kind;
	private int shows;

	private ShowCounter(String adType, String kind) {
		this.adType = adType;
		this.kind = kind;
	}

	public static ShowCounter create(Context context, String adType, String kind) {
		return new ShowCounter(adType, kind);
	}

	/**
	 * True once the shows counted reach the limit set for the kind; with no limit, never.
	 */
	public boolean isExhausted() {
		// The limit is read on every call, so a new AdLimitConfig.setLimit takes effect at once;
		// with limit 3 the counter is exhausted after the third countShow, and with limit 0 from
		// the start.
		Integer limit = AdLimitConfig.getLimit(kind);
		return limit != null && shows >= limit;
	}

	/**
	 * Counts one show.
	 */
	public void countShow(Context context) {
		shows++;
		ConfigRegistry.log("AdLimit_" + kind, adType + " shows: " + shows);
	}
}
