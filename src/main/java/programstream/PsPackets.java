package programstream;

/** Reads the start codes of an MPEG program stream. */
public final class PsPackets {
    private PsPackets() {
    }

    /** The big-endian int of the four bytes at the position. */
    public static int peekIntAtPosition(byte[] data, int position) {
        return (data[position] & 0xFF) << 24 | (data[position + 1] & 0xFF) << 16
                | (data[position + 2] & 0xFF) << 8 | (data[position + 3] & 0xFF);
    }
}
