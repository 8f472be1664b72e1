/*
 * Emits a fixed value of a given bit width, ignoring the input array.
 */
package bitstream;

import output.BitWriter;

/**
 * Represents a string of bits explicitly written to the stream.
 */
public final class FixedBitsOp extends BitOp {

    public final short value;
    public final short width;

    public FixedBitsOp(final BitOp next, final int value, final int width) {
        super(next);
        this.value = (short) value;
        this.width = (short) width;
    }

    @Override
    public final void appendTo(final BitWriter outputStream, byte[] input) {
        outputStream.writeBits(value, width);
    }

    @Override
    public String toString() {
        // OR-ing in 1 << width, then dropping the first char, zero-pads: value 5, width 4 gives
        // 10101, printed as 0101.
        return "<" + Integer.toBinaryString(((value & ((1 << width) - 1)) | (1 << width))).substring(1) + ">";
    }
}
