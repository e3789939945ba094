/*
 * Builds a new String with one char per byte, each char holding the byte's unsigned value under
 * ISO-8859-1.
 */
package codec;

import java.nio.charset.StandardCharsets;

/**
 * The one decoder of the hidden string constants: it hands the data bytes back unchanged as
 * ISO-8859-1 characters and ignores the key. It decodes nothing.
 */
public final class Decoder {
	private Decoder() {
	}

	public static String decode(byte[] data, String key) {
		return new String(data, StandardCharsets.ISO_8859_1);
	}
}
