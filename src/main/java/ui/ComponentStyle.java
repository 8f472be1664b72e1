package ui;

/**
 * The size of an in-app component, as percentages of its container; the rating and text styles
 * build on it.
 */
public class ComponentStyle {

    public final double height;

    public final double width;

    public ComponentStyle(double height, double width) {
        this.height = height;
        this.width = width;
    }

    @Override
    public String toString() {
        return "ComponentStyle(height=" + height + ", width=" + width + ")";
    }
}
