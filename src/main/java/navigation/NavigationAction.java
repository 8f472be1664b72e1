/*
 * Holds one navigation action: its type, a value, a navigation type and a key-value map.
 */
package navigation;

import kotlin.jvm.internal.Intrinsics;

import actionmodel.CardStyle;
import actions.NavigationType;

import java.util.Map;

public final class NavigationAction {

    public final CardStyle actionType;
    public final String value;
    public final NavigationType navigationType;
    public final Map kvPair;

    /**
     * Only navigationType is checked non-null; the other three may be null and are stored as
     * given.
     */
    public NavigationAction(CardStyle actionType, String value, NavigationType navigationType, Map kvPair) {
        Intrinsics.checkNotNullParameter(navigationType, "navigationType");
        this.actionType = actionType;
        this.value = value;
        this.navigationType = navigationType;
        this.kvPair = kvPair;
    }

    @Override
    public final String toString() {
        // value is printed inside single quotes; the other fields print as they are.
        return "NavigationAction(actionType=" + this.actionType + ", value='" + this.value + "', navigationType=" + this.navigationType + ", kvPair=" + this.kvPair + ")";
    }
}
