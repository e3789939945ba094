package codec;

final class PairEncoder extends CharEncoder {
	@Override
	int encode(char c, StringBuilder buf) {
		if (c == ' ') {
			buf.append((char) (3));
			return 1;
		} else if (c >= '0' && c <= '9') {
			buf.append((char) (c - '0' + 4));
			return 1;
		} else if (c >= 'a' && c <= 'z') {
			buf.append((char) (c - 'a' + 14));
			return 1;
		}

		// Two-value codes: a set prefix followed by the index within that set
		if (c < ' ') {
			buf.append('\0');
			buf.append(c);
			return 2;
		} else if (c >= '!' && c <= '/') {
			buf.append((char) 1);
			buf.append((char) (c - 33));
			return 2;
		} else if (c >= ':' && c <= '@') {
			buf.append((char) 1);
			buf.append((char) (c - 58 + 15));
			return 2;
		} else if (c >= '[' && c <= '_') {
			buf.append((char) 1);
			buf.append((char) (c - 91 + 22));
			return 2;
		} else if (c == '`') {
			buf.append((char) 2);
			buf.append((char) (c - 96));
			return 2;
		} else if (c >= 'A' && c <= 'Z') {
			buf.append((char) 2);
			buf.append((char) (c - 65 + 1));
			return 2;
		} else if (c >= '{' && c <= '\u007f') {
			buf.append((char) 2);
			buf.append((char) (c - 123 + 27));
			return 2;
		}

		// Characters above 127: shift prefix, then the character lowered by 128
		buf.append("\u0001\u001e");
		return encode((char) (c - 128), buf) + 2;
	}

	@Override
	public int getLength() {
		return 2;
	}
}
