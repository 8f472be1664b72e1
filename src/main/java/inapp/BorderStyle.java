package inapp;

/**
 * A widget's border: its colour and its corner radius and stroke width, as ratios of the size
 * they are applied to.
 */
public final class BorderStyle {

    public final String color;

    public final double radiusRatio;

    public final double widthRatio;

    public BorderStyle(String color, double radiusRatio, double widthRatio) {
        this.color = color;
        this.radiusRatio = radiusRatio;
        this.widthRatio = widthRatio;
    }

    @Override
    public String toString() {
        return "BorderStyle(color=" + color + ", radiusRatio=" + radiusRatio + ", widthRatio=" + widthRatio + ")";
    }
}
