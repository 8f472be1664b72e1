/*
 * Implements arithmetic tables for a binary finite field GF(size), where size is a power of two.
 * The constructor fills expTable with successive powers of the generator, reducing each power by
 * the primitive polynomial. It then inverts that table into logTable, so that multiply can add
 * logarithms instead of multiplying field elements directly. The static fields are shared field
 * instances, and GaloisPolynomial reads logTable through them.
 */
package app.engage;

import text.StringUtils;

public final class GaloisField {
    public static final GaloisField FIELD_4096 = new GaloisField(4201, 4096, 1);
    public static final GaloisField FIELD_1024 = new GaloisField(1033, 1024, 1);
    public static final GaloisField FIELD_64 = new GaloisField(67, 64, 1);
    public static final GaloisField FIELD_16 = new GaloisField(19, 16, 1);
    public static final GaloisField FIELD_256_B0 = new GaloisField(285, 256, 0);
    public static final GaloisField FIELD_256_B1 = new GaloisField(301, 256, 1);
    public final GaloisPolynomial zeroPoly;
    public final int primitive;
    public final int size;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;

    public final String toString() {
        StringBuilder sb = new StringBuilder("GF(0x");
        sb.append(Integer.toHexString(this.primitive));
        sb.append(',');
        return StringUtils.appendAndToString(sb, this.size, ')');
    }

    public GaloisField(int i, int i2, int i3) {
        this.primitive = i;
        this.size = i2;
        this.generatorBase = i3;
        this.expTable = new int[i2];
        this.logTable = new int[i2];
        // Powers of the generator, reduced by the primitive polynomial
        int i4 = 1;
        for (int i5 = 0; i5 < i2; i5++) {
            this.expTable[i5] = i4;
            // Each step doubles the value. Once it reaches size, XOR with the primitive polynomial
            // and mask to n bits. In FIELD_16, 8 doubles to 16, and (16 ^ 19) & 15 = 3.
            int i6 = i4 << 1;
            if (i6 >= i2) {
                i6 = (i6 ^ i) & (i2 - 1);
            }
            i4 = i6;
        }
        // The loop inverts the first size-1 powers. logTable[0] is never written and stays 0,
        // because zero has no logarithm.
        for (int i7 = 0; i7 < i2 - 1; i7++) {
            int[] iArr = this.expTable;
            this.logTable[iArr[i7]] = i7;
        }
        this.zeroPoly = new GaloisPolynomial(this, new int[]{0});
        new GaloisPolynomial(this, new int[]{1});
    }

    public final int multiply(int i, int i2) {
        if (i == 0 || i2 == 0) {
            return 0;
        }
        int[] iArr = this.logTable;
        // Exponents add modulo size-1, the order of the nonzero group. In GF(16), logs 10 and 9
        // give 19 % 15 = 4.
        return this.expTable[(iArr[i2] + iArr[i]) % (this.size - 1)];
    }
}
