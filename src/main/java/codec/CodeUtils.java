package codec;

/**
 * Static helpers for the triplet encoder; the private constructor prevents instances.
 */
final class CodeUtils {
	private CodeUtils() {
	}

	/**
	 * Counts how many of the characters from start on, at most max, can be encoded as triplet
	 * values, stopping at the first that cannot.
	 */
	static int countValid(CharSequence input, int start, int max) {
		int count = 0;
		// For input "AB c" from 0 with max 10, A, B and the space count and the lowercase c stops
		// the loop, giving 3.
		for (int i = start; i < input.length() && count < max; i++, count++) {
			char c = input.charAt(i);
			boolean valid = c == '\r' || c == '*' || c == '>' || c == ' '
					|| (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
			if (!valid) {
				break;
			}
		}
		return count;
	}

	static void reject(char c) {
		// Always throws; for 'a' the message ends with "(0x61)".
		throw new IllegalArgumentException("Illegal character: " + c + " (0x" + Integer.toHexString(c) + ')');
	}
}
