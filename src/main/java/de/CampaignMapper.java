/*
 * Builds a lookup table, indexed by WidgetType ordinal, that gives the case number to switch on
 * for each widget type.
 */
package de;

import ie.ActionType;
import ie.WidgetType;

public abstract class CampaignMapper {
    public static final int[] $SwitchMap$ie$WidgetType;

    static {
        // Ordinal 2 maps to 1, ordinal 0 to 2 and ordinal 1 to 3, so WidgetType needs at least
        // three constants. Any other slot stays 0.
        int[] widgetTypeMap = new int[WidgetType.values().length];
        try {
            widgetTypeMap[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            widgetTypeMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            widgetTypeMap[1] = 3;
        } catch (NoSuchFieldError e) {}
        int[] actionTypeMap = new int[ActionType.values().length];
        try {
            actionTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ie$WidgetType = widgetTypeMap;
    }
}
