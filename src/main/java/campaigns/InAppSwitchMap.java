/*
 * Builds lookup tables once, when the class is loaded. The tables are sized by the enum value
 * counts and filled at fixed indexes.
 */
package campaigns;

import actions.ActionType;

import inapp.InAppType;
import inapp.WidgetType;

public abstract class InAppSwitchMap {
    public static final int[] inAppTypeMapping;
    public static final int[] widgetTypeMapping;

    static {
        // Slots 0 and 1 get 1 and 2, and every slot past index 1 stays 0. InAppType needs at least
        // two values, or class loading fails with an index error.
        int[] iArr = new int[InAppType.values().length];
        iArr[0] = 1;
        iArr[1] = 2;
        inAppTypeMapping = iArr;
        // the action mapping is built but not kept in a field
        int[] actionArr = new int[ActionType.values().length];
        actionArr[0] = 1;
        actionArr[1] = 2;
        actionArr[2] = 3;
        actionArr[3] = 4;
        actionArr[4] = 5;
        actionArr[5] = 6;
        actionArr[6] = 7;
        actionArr[7] = 8;
        actionArr[8] = 9;
        actionArr[9] = 10;
        actionArr[10] = 11;
        actionArr[11] = 12;
        actionArr[12] = 13;
        actionArr[13] = 14;
        // The table is filled out of order, with index 6 getting 1 and index 0 getting 6.
        // WidgetType must have at least eight values. Any slot from index 8 up stays 0.
        int[] widgetArr = new int[WidgetType.values().length];
        widgetArr[6] = 1;
        widgetArr[5] = 2;
        widgetArr[1] = 3;
        widgetArr[7] = 4;
        widgetArr[2] = 5;
        widgetArr[0] = 6;
        widgetArr[3] = 7;
        widgetArr[4] = 8;
        widgetTypeMapping = widgetArr;
    }
}
