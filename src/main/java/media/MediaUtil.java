package media;

/** Constants shared by the media readers. */
public final class MediaUtil {
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    private MediaUtil() {
    }
}
