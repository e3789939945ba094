/*
 * Builds a timing pattern for the platform Vibrator; vibrate needs API level 26 for
 * VibrationEffect, and cancel stops whatever is running.
 */
package util;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Vibrates count times for the given seconds each, with pauses as long between them.
 */
public class VibrationHelper {
	public static void vibrate(Context context, long count, int seconds) {
		if (count <= 0 || seconds <= 0) {
			return;
		}
		// Multiplied as long, so 3 seconds gives 3000 ms without int overflow.
		long millis = seconds * 1000L;
		// Two entries per pulse: count 3 with m ms gives 0, m, m, m, m, m, that is three pulses
		// and two pauses between them.
		long[] timings = new long[(int) (count * 2)];
		for (int i = 0; i < timings.length; i++) {
			// off, on, off, on...: no wait before the first pulse
			timings[i] = i == 0 ? 0 : millis;
		}
		// Repeat index -1 plays the pattern once.
		vibrator(context).vibrate(VibrationEffect.createWaveform(timings, -1));
	}

	public static void cancel(Context context) {
		vibrator(context).cancel();
	}

	private static Vibrator vibrator(Context context) {
		return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}
}
