package e;

public final class b {
    public static String a(byte[] data, String key) { return codec.Decoder.decode(data, key); }
}
