/*
 * Represents a polynomial over a GaloisField, with coefficients stored from the highest degree
 * down. The constructor strips leading zeros, so coefficients[0] is nonzero unless the polynomial
 * is the zero polynomial {0}. add relies on that rule to detect zero operands. toString renders
 * each nonzero coefficient as a power of the generator a, using the field's logTable.
 */
package app.engage;

public final class GaloisPolynomial {
    public final int[] coefficients;
    public final GaloisField field;

    public final String toString() {
        StringBuilder sb = new StringBuilder((this.coefficients.length - 1) * 8);
        // length is the degree of the current term, walking from highest to lowest. For {3,0,1},
        // degree 2 reads index 0 and degree 0 reads index 2.
        for (int length = this.coefficients.length - 1; length >= 0; length--) {
            int i = this.coefficients[(this.coefficients.length - 1) - length];
            if (i != 0) {
                if (i < 0) {
                    sb.append(" - ");
                    i = -i;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                char c = '1';
                // A coefficient of 1 is printed only for the constant term. Other coefficients
                // print as their logarithm: log 0 gives "1", log 1 gives "a", and log k gives
                // "a^k".
                if (length == 0 || i != 1) {
                    GaloisField galoisField = this.field;
                    if (i != 0) {
                        int i2 = galoisField.logTable[i];
                        if (i2 == 0) {
                            sb.append('1');
                        } else if (i2 != 1) {
                            sb.append("a^");
                            sb.append(i2);
                        } else {
                            c = 'a';
                            sb.append(c);
                        }
                    } else {
                        galoisField.getClass();
                        throw new IllegalArgumentException();
                    }
                }
                if (length != 0) {
                    if (length == 1) {
                        c = 'x';
                        sb.append(c);
                    } else {
                        sb.append("x^");
                        sb.append(length);
                    }
                }
            }
        }
        return sb.toString();
    }

    public GaloisPolynomial(GaloisField galoisField, int[] iArr) {
        if (iArr.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = galoisField;
        int length = iArr.length;
        // A single coefficient, or a nonzero leading one, is stored as the caller's array itself,
        // without copying.
        if (length <= 1 || iArr[0] != 0) {
            this.coefficients = iArr;
            return;
        }
        // Strip leading zero coefficients
        int i2 = 1;
        while (i2 < length && iArr[i2] == 0) {
            i2++;
        }
        if (i2 == length) {
            this.coefficients = new int[]{0};
            return;
        }
        int[] iArr2 = new int[length - i2];
        this.coefficients = iArr2;
        System.arraycopy(iArr, i2, iArr2, 0, iArr2.length);
    }

    public final GaloisPolynomial add(GaloisPolynomial galoisPolynomial) {
        GaloisField galoisField = this.field;
        GaloisField galoisField2 = galoisPolynomial.field;
        if (!galoisField.equals(galoisField2)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        // A zero check on coefficients[0] alone is enough only because the constructor normalizes,
        // so a zero leading term means the zero polynomial.
        if (this.coefficients[0] == 0) {
            return galoisPolynomial;
        }
        int[] iArr = galoisPolynomial.coefficients;
        if (iArr[0] == 0) {
            return this;
        }
        int[] iArr2 = this.coefficients;
        // Swap so that iArr2 is the longer array, or the second operand when the lengths are
        // equal. Its top (length) coefficients have no partner and are copied unchanged.
        if (iArr2.length <= iArr.length) {
            int[] temp = iArr2;
            iArr2 = iArr;
            iArr = temp;
        }
        // Addition in GF(2^n) is XOR of aligned coefficients
        int[] iArr3 = new int[iArr2.length];
        int length = iArr2.length - iArr.length;
        System.arraycopy(iArr2, 0, iArr3, 0, length);
        for (int i = length; i < iArr2.length; i++) {
            iArr3[i] = iArr[i - length] ^ iArr2[i];
        }
        // The result goes back through the constructor so that cancelled leading terms are
        // stripped: {3,1} + {3,2} gives {0,3}, which becomes {3}. {1,2,3} + {4,5} gives {1,6,6}.
        return new GaloisPolynomial(galoisField, iArr3);
    }
}
