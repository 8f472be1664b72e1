package parsing;

/** A byte array read big-endian from a position up to a limit. */
public final class ParsableBytes {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableBytes(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    /** Rewinds to the start with the given limit, growing the array if it is too short. */
    public void reset(int limit) {
        if (data.length < limit) {
            data = new byte[limit];
        }
        this.position = 0;
        this.limit = limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int readInt() {
        return (data[position++] & 255) << 24 | (data[position++] & 255) << 16 | (data[position++] & 255) << 8 | (data[position++] & 255);
    }

    public long readUnsignedInt() {
        return readInt() & 4294967295L;
    }

    /** Reads eight bytes that must hold a value that fits a signed long. */
    public long readUnsignedLongToLong() {
        long value = (readUnsignedInt() << 32) | readUnsignedInt();
        if (value < 0) {
            throw new IllegalStateException("Top bit not zero: " + value);
        }
        return value;
    }
}
