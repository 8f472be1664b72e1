/*
 * Builds switch lookup tables sized to the ActionType and NavigationType constant counts, writing
 * case numbers into fixed slots.
 */
package app.messages2;

import actions.ActionType;

import actions.NavigationType;

public abstract class DeepLinkSwitchMap {
    public static final int[] $SwitchMap$actions$ActionType;

    static {
        int[] mapping = new int[ActionType.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$actions$ActionType = mapping;
        int[] navigationMapping = new int[NavigationType.values().length];
        try {
            navigationMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        // Reading NavigationType.DEEP_LINK throws NoSuchFieldError if that constant is absent at
        // runtime; the catch skips only this write, so later writes still run.
        try {
            NavigationType deepLink = NavigationType.DEEP_LINK;
            navigationMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            NavigationType deepLink = NavigationType.DEEP_LINK;
            navigationMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
