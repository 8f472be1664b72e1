/*
 * Style with no fields of its own, whose background colour starts as null.
 */
package style;

public final class ImageStyle extends BaseStyle {
    protected ImageStyle() {
        super(null);
    }

    @Override
    public String toString() {
        return "ImageStyle(backgroundColor='" + getBackgroundColor() + "')";
    }
}
