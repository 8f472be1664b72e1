package bitstream;

import output.BitWriter;

/** One step of an Aztec bit stream; each op links back to the one before it. */
public abstract class BitOp {
    public static final BitOp EMPTY = new FixedBitsOp(null, 0, 0);

    public final BitOp previous;

    public BitOp(BitOp previous) {
        this.previous = previous;
    }

    public abstract void appendTo(BitWriter outputStream, byte[] input);
}
