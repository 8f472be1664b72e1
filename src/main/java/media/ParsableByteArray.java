/*
 * Holds a big-endian byte buffer read forward from a position toward a limit; reset, replaceData
 * and setPosition move those bounds and the read methods advance the position. Position must stay
 * within 0..limit when set through setPosition or skipBytes.
 */
package media;

/** A byte array read from a position up to a limit, big-endian. */
public final class ParsableByteArray {
    private byte[] data;
    private int position;
    private int limit;

    public ParsableByteArray() {
        this.data = MediaUtil.EMPTY_BYTE_ARRAY;
    }

    public byte[] getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        // Position may equal limit, meaning no bytes are left; a negative skipBytes moves back.
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("Position " + position + " is outside 0.." + limit);
        }
        this.position = position;
    }

    public int getLimit() {
        return limit;
    }

    public int bytesLeft() {
        return limit - position;
    }

    /** Makes room for limit bytes, keeping the array when it is large enough, and rewinds. */
    public void reset(int limit) {
        // A smaller limit keeps the larger array, so data.length can exceed limit.
        if (data.length < limit) {
            data = new byte[limit];
        }
        this.position = 0;
        this.limit = limit;
    }

    public void replaceData(byte[] data, int limit) {
        // The caller's array is held, not copied.
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public void skipBytes(int bytes) {
        setPosition(position + bytes);
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        // The left read runs first, so bytes 0x01 then 0x02 give 0x0102 = 258.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }
}
