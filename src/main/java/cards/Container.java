/*
 * Describes one container: an id, a type string, a style object, a widget list and an action list.
 */
package cards;

import java.util.ArrayList;
import java.util.List;

import cleanup.CleanupTracker;

public final class Container {
    public final long containerId;
    public final List action;
    public final String type;
    public final CleanupTracker style;
    public final List widgetList;

    /**
     * widgetList is accepted as an ArrayList but stored as a List. No argument is null-checked, so
     * any of them may be null and toString then prints null.
     */
    public Container(long containerId, String type, CleanupTracker style, ArrayList widgetList, List action) {
        this.containerId = containerId;
        this.type = type;
        this.style = style;
        this.widgetList = widgetList;
        this.action = action;
    }

    public final String toString() {
        return "Container(id=" + this.containerId + ", type='" + this.type + "', style=" + this.style + ", widgetList=" + this.widgetList + ", action=" + this.action + ')';
    }
}
