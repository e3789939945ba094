package codec;

final class TripletEncoder extends CharEncoder {
	@Override
	public void encodeAll(EncodeState state) {
		StringBuilder sb = new StringBuilder();
		while (state.hasRemaining()) {
			char c = state.currentChar();
			state.index++;
			encode(c, sb);
			// Each character adds one value, so a full group of three values is handed to
			// writeGroup only when the buffer length is a multiple of three.
			if (sb.length() % 3 != 0)
				continue;
			CharEncoder.writeGroup(state, sb);
			// Fall back to mode 0 when fewer than getLength() of the following
			// characters are counted as valid
			int count = CodeUtils.countValid(state.getInput(), state.index, getLength());
			if (count != getLength()) {
				state.setMode(0);
				break;
			}
		}
		finish(state, sb);
	}

	@Override
	int encode(char c, StringBuilder buf) {
		switch (c) {
		case 13:
			buf.append((char) 0);
			break;
		case 42:
			buf.append((char) 1);
			break;
		case 62:
			buf.append((char) 2);
			break;
		case 32:
			buf.append((char) 3);
			break;
		default:
			if (c >= '0' && c <= '9') {
				buf.append((char) (c - 48 + 4));
			} else if (c >= 'A' && c <= 'Z') {
				buf.append((char) (c - 65 + 14));
			} else {// Cannot encode, so reject
				CodeUtils.reject(c);
			}
		}
		// Always exactly one value per character, which finish relies on to step the index back by
		// buffer length.
		return 1;
	}

	@Override
	void finish(EncodeState state, StringBuilder sb) {
		state.flush();
		// Work out how much buffer space is left in symbol
		int capacity = state.getCodeSet().size() - state.getLimit();

		// Step back over the characters still in the buffer
		int value = sb.length();
		// Characters whose values are still buffered are moved back onto the input so they get
		// encoded again after the mode change.
		state.index -= value;

		if (state.getCount() > 1 || capacity > 1 || state.getCount() != capacity) {
			state.write((char) 254);
		}
		if (state.getMode() < 0) {
			state.setMode(0);
		}
	}

	@Override
	public int getLength() {
		return 3;
	}
}
