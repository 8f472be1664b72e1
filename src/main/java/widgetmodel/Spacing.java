package widgetmodel;

/** Space around a widget on each side, as percentages of the screen's width (sides) and height. */
public final class Spacing {

    public final double left;

    public final double right;

    public final double top;

    public final double bottom;

    public Spacing(double left, double right, double top, double bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public String toString() {
        return "Spacing(left=" + left + ", right=" + right + ", top=" + top + ", bottom=" + bottom + ")";
    }
}
