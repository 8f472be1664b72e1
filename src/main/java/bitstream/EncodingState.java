/*
 * Tracks one candidate encoding of an input prefix: the emitted op chain, the current mode, the
 * open byte-run length and the total bit cost. Each method returns a new state whose op wraps the
 * old one, so candidates share their common prefix. Mode-switch table entries pack a bit width in
 * the high 16 bits and the code in the low 16.
 */
package bitstream;

/**
 * A candidate for encoding some subset [0, i) of the input string. The object is immutable.
 */
public final class EncodingState {
    public static final EncodingState INITIAL = new EncodingState(BitOp.EMPTY, 0, 0, 0);

    public final BitOp op;
    // Various states of encoding.
    public final int mode;
    public final int run;

    public final int bits;


    public EncodingState(final BitOp op, final int mode, final int run, final int bits) {
        this.op = op;
        this.mode = mode;
        this.run = run;
        this.bits = bits;
    }


    public EncodingState addLiteral(final int idx) {
        BitOp newOp = op;
        int newMode = mode, newBits = bits;
        // Modes 2 and 4 cannot be part of a run, so switch to mode 0 first.
        if (newMode == 4 || newMode == 2) {
            newBits += ModeTables.MODE_SWITCHES[newMode][0] >> 16;
            newOp = new FixedBitsOp(
                    newOp, ModeTables.MODE_SWITCHES[newMode][0] & 0xffff, ModeTables.MODE_SWITCHES[newMode][0] >> 16);
            newMode = 0;
        }
        // Bytes that open a run or cross a run length threshold carry extra header bits.
        int runBits = (run == 0 || run == 31) ? 18 : run == 62 ? 9 : 8;
        EncodingState newState = new EncodingState(newOp, newMode, run + 1, newBits + runBits);
        // A run is closed at 2078 bytes; idx + 1 because the byte at idx is already counted in it.
        if (newState.run == 2078) {
            newState = newState.closeRun(idx + 1);
        }
        return newState;
    }

    public EncodingState closeRun(final int idx) {
        if (run == 0) return this;
        // The run covers [idx - run, idx); bits stay unchanged because addLiteral already charged
        // them.
        return new EncodingState(new ByteRunOp(op, idx - run, run), mode, 0, bits);
    }

    public boolean fitsIn(final EncodingState other) {
        int bitCount = bits + (ModeTables.MODE_SWITCHES[mode][other.mode] >> 16);
        // Adds 10 bits when other has an open run that this state cannot extend to match.
        if (other.run > 0 && (run == 0 || run > other.run)) {
            bitCount += 10;
        }
        return bitCount <= other.bits;
    }

    public EncodingState withOpcode(final int newMode, final int value) {
        int newBits = bits;
        BitOp newOp = op;
        if (newMode != mode) {
            newBits += ModeTables.MODE_SWITCHES[mode][newMode] >> 16;
            newOp = new FixedBitsOp(
                    newOp, ModeTables.MODE_SWITCHES[mode][newMode] & 0xffff, ModeTables.MODE_SWITCHES[mode][newMode] >> 16);
        }

        newBits += newMode == 2 ? 4 : 5;
        newOp = new FixedBitsOp(newOp, value,
                newMode == 2 ? 4 : 5);
        // Run resets to 0 without adding a ByteRunOp, so an open run must be closed first or its
        // bytes are lost.
        return new EncodingState(newOp, newMode, 0, newBits);
    }

    public EncodingState withOffset(final int length, final int value) {
        return new EncodingState(
                new FixedBitsOp(
                        new FixedBitsOp(op, ModeTables.SHIFT_CODES[mode][length], mode == 2 ? 4 : 5),
                        value, 5),
                mode,
                0,
                bits + (mode == 2 ? 4 : 5) + 5);
    }

    @Override
    public String toString() {
        return String.format("%s bits=%d bytes=%d", ModeTables.MODE_NAMES[mode], bits, run);
    }
}
