/*
 * Holder for one navigation step: the source of the deep link, its type, a target string and extra
 * key-value pairs, with a readable description.
 */
package navigation2;

import java.util.HashMap;
import java.util.Map;

import types.DeepLinkSource;
import types.DeepLinkType;

public final class NavigationAction {

    public final DeepLinkSource actionType;
    public final DeepLinkType navigationType;
    public final String value;
    public final Map kvPair;

    /**
     * The HashMap is kept by reference in a Map field, so later changes the caller makes to that
     * map show through kvPair.
     */
    public NavigationAction(DeepLinkSource actionType, DeepLinkType navigationType, String str, HashMap kvPair) {
        this.actionType = actionType;
        this.navigationType = navigationType;
        this.value = str;
        this.kvPair = kvPair;
    }

    /**
     * The value is wrapped in single quotes, so a null value prints as 'null' and can be told
     * apart from the other fields.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("NavigationAction(actionType=");
        sb.append(this.actionType);
        sb.append(", navigationType=");
        sb.append(this.navigationType);
        sb.append(", value='");
        sb.append(this.value);
        sb.append("', kvPair=");
        sb.append(this.kvPair);
        sb.append(")");
        return sb.toString();
    }
}
