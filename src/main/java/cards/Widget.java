/*
 * Immutable description of one widget: an int id, a WidgetType, a content string, a style, an
 * action list and accessibility data kept in the field named appearance. The class does not
 * override equals, so widgets compare by identity.
 */
package cards;

import java.util.List;

import accessibility.AccessibilityData;

import ie.WidgetType;

import style.BaseStyle;

import kotlin.jvm.internal.Intrinsics;

public final class Widget {
    public final AccessibilityData appearance;
    public final List actionList;
    public final String content;
    public final int widgetId;
    public final BaseStyle style;
    public final WidgetType widgetType;

    public Widget(int widgetId, WidgetType widgetType, String content, BaseStyle style, List actionList, AccessibilityData appearance) {
        // Only widgetType is required. content, style, actionList and appearance may all be null.
        Intrinsics.checkNotNullParameter(widgetType, "widgetType");
        this.widgetId = widgetId;
        this.widgetType = widgetType;
        this.content = content;
        this.style = style;
        this.actionList = actionList;
        this.appearance = appearance;
    }

    /**
     * appearance is left out, so two widgets that differ only in accessibility data print
     * identically.
     */
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Widget(id=");
        stringBuilder.append(this.widgetId);
        stringBuilder.append(", widgetType=");
        stringBuilder.append(this.widgetType);
        stringBuilder.append(", content='");
        stringBuilder.append(this.content);
        stringBuilder.append("', style=");
        stringBuilder.append(this.style);
        stringBuilder.append(", actionList=");
        stringBuilder.append(this.actionList);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
