/*
 * Pixel margins for the four sides, set once in the constructor and never changed afterwards.
 */
package widgetmodel;

/** A Spacing turned into pixels. */
public final class Margin {

    public final int left;

    public final int right;

    public final int top;

    public final int bottom;

    public Margin(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }
}
