package model;

/** The space around an in-app widget's content, as percentages of its container. */
public final class Padding {

    public final double left;
    public final double right;
    public final double top;
    public final double bottom;

    public Padding(double left, double right, double top, double bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public String toString() {
        return "Padding(left=" + left + ", right=" + right + ", top=" + top + ", bottom=" + bottom + ")";
    }
}
