/*
 * Fisher-Yates shuffles on one shared Random, for ad units and for network ids.
 */
package com.ads;

import ads.AdUnit;

import java.util.Random;

/**
 * Shuffles arrays in place, every order equally likely.
 */
public class AdShuffler {
	private static final Random random = new Random();

	public static void shuffle(AdUnit[] units) {
		if (units == null) {
			return;
		}
		for (int i = units.length - 1; i > 0; i--) {
			// j is drawn from 0 to i inclusive, so an element may stay where it is.
			int j = random.nextInt(i + 1);
			AdUnit unit = units[i];
			units[i] = units[j];
			units[j] = unit;
		}
	}

	public static void shuffle(int[] ids) {
		// ids must not be null, unlike in the AdUnit overload.
		for (int i = ids.length - 1; i > 0; i--) {
			int j = random.nextInt(i + 1);
			int id = ids[i];
			ids[i] = ids[j];
			ids[j] = id;
		}
	}
}
