/*
 * Video component that adds a map of static accessibility data and leaves the inherited
 * accessibility data null.
 */
package inapp.component;

import java.util.Map;

import ui.ComponentStyle;

public final class VideoComponent extends InAppComponent {

    public final Map staticAccessibilityData;

    public VideoComponent(String content, ComponentStyle style, Map staticAccessibilityData) {
        super(content, style, null);
        this.staticAccessibilityData = staticAccessibilityData;
    }

    /**
     * The map comes first and the base text follows, so the output reads
     * VideoComponent(staticAccessibilityData=...), InAppComponent(content=..., ...).
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("VideoComponent(staticAccessibilityData=");
        sb.append(this.staticAccessibilityData);
        sb.append("), ");
        sb.append(super.toString());
        return sb.toString();
    }

}
