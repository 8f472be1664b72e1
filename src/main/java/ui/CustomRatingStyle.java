/*
 * A component style for a custom-icon rating bar; it adds an icon count to the inherited size,
 * margin, border and alignment.
 */
package ui;

import inapp.BorderStyle;
import widgetmodel.Spacing;

/** A custom-icon rating bar's style: how many icons it shows. */
public final class CustomRatingStyle extends ComponentStyle {

    public final int numStars;

    public CustomRatingStyle(double height, double width, Spacing margin, BorderStyle border, String alignment, int numStars) {
        super(height, width, margin, border, alignment);
        this.numStars = numStars;
    }

    @Override
    public String toString() {
        // Wraps the parent's text, so numStars appears before the size fields.
        return "CustomRatingStyle(numStars=" + numStars + ", " + super.toString() + ")";
    }
}
