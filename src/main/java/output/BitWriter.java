/*
 * Collects bits in one growing ZXing BitArray; each writeBits call appends the low numBits of
 * value.
 */
package output;

import com.google.zxing.common.BitArray;

/** Collects bits, most significant first. */
public final class BitWriter {
    public final BitArray bits = new BitArray();

    public void writeBits(int value, int numBits) {
        bits.appendBits(value, numBits);
    }
}
