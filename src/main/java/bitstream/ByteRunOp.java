/*
 * Emits a run of literal input bytes, located by offset and length in appendTo's input array,
 * behind 5-bit escape headers.
 */
package bitstream;

import output.BitWriter;

/**
 * Represents bytes copied from the input stream.
 */
public final class ByteRunOp extends BitOp {

    public final short offset;
    public final short length;

    public ByteRunOp(final BitOp next, final int offset, final int length) {
        super(next);
        this.offset = (short) offset;
        this.length = (short) length;
    }

    @Override
    public final void appendTo(BitWriter outputStream, byte[] input) {
        for (int i = 0; i < length; ++i) {
            // Length 40 writes headers 31,31 before byte 0, then 31,9 before byte 31; length 100
            // writes 31 and a 16-bit 69 once.
            if (i == 0 || (i == 31 && length <= 62)) {
                outputStream.writeBits(31, 5);
                if (length > 62) {
                    outputStream.writeBits(length - 31, 16);
                } else {
                    outputStream.writeBits(i == 0 ? Math.min(length, 31) : (length - 31), 5);
                }
            }
            outputStream.writeBits(input[offset + i], 8);
        }
    }

    @Override
    public String toString() {
        return "<" + offset + "::" + (offset + length - 1) + ">";
    }
}
