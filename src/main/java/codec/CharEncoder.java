/*
 * Subclasses turn each character into one or more values. encodeAll buffers the values and writes
 * every full group of three as two codewords, and finish flushes what remains and ends the mode in
 * the shared EncodeState.
 */
package codec;

/**
 * Encodes characters in a mode that packs three values into two codewords.
 */
abstract class CharEncoder {
	/**
	 * The mode number, which is also the look-ahead length.
	 */
	public abstract int getLength();

	/**
	 * Appends the values of one character and returns how many were appended.
	 */
	abstract int encode(char c, StringBuilder buf);

	public void encodeAll(EncodeState state) {
		StringBuilder sb = new StringBuilder();
		while (state.hasRemaining()) {
			char c = state.currentChar();
			// The index moves past the character before encode, so it always points at the next
			// unread one.
			state.index++;
			encode(c, sb);
			while (sb.length() >= 3) {
				writeGroup(state, sb);
			}
		}
		finish(state, sb);
	}

	/**
	 * Pads the values still buffered to a full group with zeros, writes it, unlatches and
	 * returns to mode 0.
	 */
	void finish(EncodeState state, StringBuilder sb) {
		if (sb.length() > 0) {
			// One value left gets two zero values; two values left get one.
			while (sb.length() < 3) {
				sb.append('\0');
			}
			writeGroup(state, sb);
		}
		state.write((char) 254);
		state.setMode(0);
	}

	/**
	 * Writes the first three buffered values as two codewords and removes them from the buffer.
	 */
	static void writeGroup(EncodeState state, StringBuilder sb) {
		// For values 1, 2 and 3 this gives 1600 + 80 + 3 + 1 = 1684, written as 6 and 148.
		int v = 1600 * sb.charAt(0) + 40 * sb.charAt(1) + sb.charAt(2) + 1;
		state.write((char) (v / 256));
		state.write((char) (v % 256));
		sb.delete(0, 3);
	}
}
