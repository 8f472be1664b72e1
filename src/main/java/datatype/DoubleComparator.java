/*
 * Wraps a single double and compares it with given bounds using primitive comparisons, so a NaN
 * value never compares true.
 */
package datatype;

public final class DoubleComparator {
    public final double value;

    public final boolean isEqualTo(double d) {
        return Double.valueOf(this.value).doubleValue() == d;
    }

    /**
     * The lower bound is inclusive and the upper bound exclusive. Value 5 matches (5, 10) but not
     * (1, 5).
     */
    public final boolean matchesRange(double d, double d2) {
        return (isGreaterThan(d) && isLessThan(d2)) || isEqualTo(d);
    }

    public DoubleComparator(double d) {
        this.value = d;
    }

    public final boolean isGreaterThan(double d) {
        return Double.valueOf(this.value).doubleValue() > d;
    }

    public final boolean isLessThan(double d) {
        return Double.valueOf(this.value).doubleValue() < d;
    }
}
