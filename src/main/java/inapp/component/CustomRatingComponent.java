/*
 * Holds a style and a map of rating icons as an in-app component that has no text content of its
 * own.
 */
package inapp.component;

import java.util.HashMap;
import java.util.Map;

import ui.ComponentStyle;

public final class CustomRatingComponent extends InAppComponent {

    public final Map ratingIcons;

    /**
     * Content and accessibility data are passed to the base as null, so anyone reading those
     * inherited fields on this type gets null.
     */
    public CustomRatingComponent(ComponentStyle style, HashMap ratingIcons) {
        super(null, style, null);
        this.ratingIcons = ratingIcons;
    }

    @Override
    public final String toString() {
        return "CustomRatingComponent{style=" + super.toString() + ",ratingIcons=" + this.ratingIcons + "}";
    }
}
