/*
 * Button style adding a fixed font size to the inherited background colour; toString prints the
 * font size first.
 */
package style;

public final class ButtonStyle extends BaseStyle {

    public final int fontSize;

    public ButtonStyle(String backgroundColor, int fontSize) {
        super(backgroundColor);
        this.fontSize = fontSize;
    }

    @Override
    public String toString() {
        return "ButtonStyle(fontSize=" + fontSize + ", backgroundColor=" + getBackgroundColor() + ')';
    }
}
