package ui;

/**
 * The size of an in-app component, as percentages of its container; the rating and text styles
 * build on it.
 */
public class ComponentStyle {

    public final double height;

    public final double width;

    public final widgetmodel.Spacing margin;

    /** Null draws no border. */
    public final inapp.BorderStyle border;

    /** "START", "CENTER" or "END" along the parent's cross axis; null keeps the parent's default. */
    public final String alignment;

    public ComponentStyle(double height, double width) {
        this(height, width, new widgetmodel.Spacing(0, 0, 0, 0), null, null);
    }

    public ComponentStyle(double height, double width, widgetmodel.Spacing margin, inapp.BorderStyle border, String alignment) {
        this.height = height;
        this.width = width;
        this.margin = margin;
        this.border = border;
        this.alignment = alignment;
    }

    @Override
    public String toString() {
        return "ComponentStyle(height=" + height + ", width=" + width + ", margin=" + margin + ", border=" + border + ", alignment=" + alignment + ")";
    }
}
