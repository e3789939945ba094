/*
 * Static logging entry points that share a debugEnabled switch and a default tag, read from
 * Decoder.decode when the class loads.
 */
package app.util;

import codec.Decoder;

public class DebugLog {

	private static boolean debugEnabled;
	private static String logTag = Decoder.decode(new byte[] {  }, "");
	
	public static void logInfo(final String message) {
		boolean enabled = debugEnabled;
	}
	
	public static void logWarn(final String message) {
		boolean enabled = debugEnabled;
	}
	
	public static void logMessage(final String tag, final String message) {
		boolean enabled = debugEnabled;
	}
}
