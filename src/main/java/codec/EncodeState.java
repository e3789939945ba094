/*
 * Shared cursor and output for one encoding pass. CharEncoder reads characters through currentChar
 * and moves index itself, write appends codewords, and flush then picks the symbol size that
 * getCodeSet returns.
 */
package codec;

/**
 * The input being encoded, the position in it, the codewords written so far, the mode to switch to
 * (negative while none is signalled) and the smallest symbol that holds the codewords.
 */
final class EncodeState {
	/** Data capacities of the square symbols, smallest first. */
	private static final int[] CAPACITIES = { 3, 5, 8, 12, 18, 22, 30, 36, 44, 62, 86, 114, 144, 174, 204, 280, 368,
			456, 576, 696, 816, 1050, 1304, 1558 };

	/** A symbol size, holding size() data codewords. */
	static final class CodeSet {
		private final int size;

		CodeSet(int size) {
			this.size = size;
		}

		int size() {
			return size;
		}
	}

	private final String input;
	private final StringBuilder codewords = new StringBuilder();
	private CodeSet codeSet;
	/**
	 * Stays -1 until a mode is set; CharEncoder.finish sets it to 0.
	 */
	private int mode = -1;
	/**
	 * Package-visible so the encoder can advance it directly; it must stay at or below the input
	 * length.
	 */
	int index;

	EncodeState(String input) {
		this.input = input;
	}

	String getInput() {
		return input;
	}

	boolean hasRemaining() {
		return index < input.length();
	}

	char currentChar() {
		return input.charAt(index);
	}

	/** Characters not yet consumed. */
	int getCount() {
		return input.length() - index;
	}

	void write(char codeword) {
		codewords.append(codeword);
	}

	/** Codewords written so far. */
	int getLimit() {
		return codewords.length();
	}

	String getCodewords() {
		return codewords.toString();
	}

	int getMode() {
		return mode;
	}

	void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Picks the smallest symbol that holds the codewords written so far.
	 */
	void flush() {
		for (int capacity : CAPACITIES) {
			// With 9 codewords, 12 is the first capacity of at least 9, so the symbol holds 12;
			// more than 1558 codewords throws.
			if (capacity >= codewords.length()) {
				codeSet = new CodeSet(capacity);
				return;
			}
		}
		throw new IllegalStateException("Too many codewords for any symbol: " + codewords.length());
	}

	CodeSet getCodeSet() {
		// Null until flush has run.
		return codeSet;
	}
}
