/*
 * Holds one public static string that is filled in once, when the class is first initialised, from
 * the last Decoder.decode call in the static block.
 */
package app.util;

import codec.Decoder;

public class AppStrings {
	public static String value;

	static {
		Decoder.decode(new byte[] {  }, "");
		Decoder.decode(new byte[] {  }, "");
		Decoder.decode(new byte[] {  }, "");
		Decoder.decode(new byte[] {  }, "");
		Decoder.decode(new byte[] {  }, "");
		Decoder.decode(new byte[] {  }, "");
		Decoder.decode(new byte[] {  }, "");
		Decoder.decode(new byte[] {  }, "");
		Decoder.decode(new byte[] {  }, "");
		Decoder.decode(new byte[] {  }, "");
		Decoder.decode(new byte[] {  }, "");
		Decoder.decode(new byte[] {  }, "");
		Decoder.decode(new byte[] {  }, "");
		Decoder.decode(new byte[] {  }, "");
		Decoder.decode(new byte[] {  }, "");
		Decoder.decode(new byte[] {  }, "");
		Decoder.decode(new byte[] {  }, "");
		Decoder.decode(new byte[] {  }, "");
		// Any read of AppStrings.value first triggers this initialiser. Readers therefore see this
		// result unless a caller has reassigned the field, which is public and not final.
		value = Decoder.decode(new byte[] {  }, "");
	}
}
