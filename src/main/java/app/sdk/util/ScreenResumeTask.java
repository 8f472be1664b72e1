/*
 * Holds the state sets for building tint lists and static helpers that resolve theme colours. The
 * helpers hand the context and attribute straight to appcompat's ThemeUtils, and the private
 * constructor keeps the class from being instantiated.
 */
package app.sdk.util;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.ThemeUtils;

/** The theme's colours for tinting: the state sets that tint lists use, and the theme lookups, which appcompat does. */
public final class ScreenResumeTask {
    /**
     * A negated attribute id matches only when that state is absent, so this set matches any view
     * that is not enabled.
     */
    public static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};
    public static final int[] FOCUSED_STATE_SET = {android.R.attr.state_focused};
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    /**
     * The empty set matches every state, and ColorStateList takes the first match, so it goes last
     * as the default.
     */
    public static final int[] EMPTY_STATE_SET = new int[0];

    private ScreenResumeTask() {
    }

    public static int getThemeAttrColor(Context context, int attr) {
        return ThemeUtils.getThemeAttrColor(context, attr);
    }

    public static ColorStateList getThemeAttrColorStateList(Context context, int attr) {
        return ThemeUtils.getThemeAttrColorStateList(context, attr);
    }

    public static int getDisabledThemeAttrColor(Context context, int attr) {
        return ThemeUtils.getDisabledThemeAttrColor(context, attr);
    }
}
