/*
 * Base for style types, holding a mutable background colour string.
 */
package style;

public abstract class BaseStyle {

    public String backgroundColor;

    public BaseStyle(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
