/*
 * Text style adding a fixed font size to the background colour, which toString prints quoted.
 */
package style;

public final class TextStyle extends BaseStyle {
    public final int fontSize;

    public TextStyle(String backgroundColor, int fontSize) {
        super(backgroundColor);
        this.fontSize = fontSize;
    }

    @Override
    public String toString() {
        return "TextStyle(backgroundColor='" + getBackgroundColor() + "', fontSize=" + fontSize + ')';
    }
}
