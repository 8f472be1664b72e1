package fontprovider;

import java.util.Comparator;

/**
 * Orders byte arrays: the shorter first, then by the first byte that differs.
 */
public final class ByteArrayComparator implements Comparator<byte[]> {
    public final int kind;

    public ByteArrayComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(byte[] first, byte[] second) {
        if (first.length != second.length) {
            return first.length - second.length;
        }
        for (int i = 0; i < first.length; i++) {
            if (first[i] != second[i]) {
                return first[i] - second[i];
            }
        }
        return 0;
    }
}
