/*
 * Base value type for in-app components that keeps content text, a style and accessibility data,
 * and gives subclasses a shared constructor and description.
 */
package inapp.component;

import ui.ComponentStyle;

import accessibility.AccessibilityData;

public class InAppComponent {

    public final String content;
    public final ComponentStyle style;
    public final AccessibilityData accessibilityData;

    /**
     * Each argument is stored exactly as given, and null is accepted for all three.
     */
    public InAppComponent(String content, ComponentStyle style, AccessibilityData accessibilityData) {
        this.content = content;
        this.style = style;
        this.accessibilityData = accessibilityData;
    }

    /**
     * The subclasses shown append this text to their own description, so any change here alters
     * their output too.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("InAppComponent(content=");
        sb.append(this.content);
        sb.append(", style=");
        sb.append(this.style);
        sb.append(", accessibilityData=");
        sb.append(this.accessibilityData);
        sb.append(")");
        return sb.toString();
    }

}
