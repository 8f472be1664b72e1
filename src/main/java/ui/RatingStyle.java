package ui;

import inapp.BorderStyle;
import widgetmodel.Spacing;

/** A plain rating bar's style: its star count, its colour ("#RRGGBB") and whether half stars count. */
public final class RatingStyle extends ComponentStyle {

    public final int numStars;

    public final String color;

    public final boolean halfStep;

    public RatingStyle(double height, double width, Spacing margin, BorderStyle border, String alignment, int numStars, String color, boolean halfStep) {
        super(height, width, margin, border, alignment);
        this.numStars = numStars;
        this.color = color;
        this.halfStep = halfStep;
    }

    @Override
    public String toString() {
        return "RatingStyle(numStars=" + numStars + ", color=" + color + ", halfStep=" + halfStep + ", " + super.toString() + ")";
    }
}
