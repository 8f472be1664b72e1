package ui;

/** The style of an in-app widget: its size as percentages of its container. */
public class Style extends ComponentStyle {

    public Style(double height, double width) {
        super(height, width);
    }
}
