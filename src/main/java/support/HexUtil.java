package support;

/** Lowercase hex digits and the shared buffer that a SHA-256 digest's 64 hex characters fill. */
public final class HexUtil {
    public static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
    public static final char[] HEX_BUFFER = new char[64];

    private HexUtil() {
    }
}
