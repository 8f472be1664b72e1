/*
 * Builds a switch table sized to AppState's constant count, putting case 1 in slot 0 unless
 * ON_FOREGROUND is missing at runtime.
 */
package inapp.messages;

import app.diagnostics.AppState;

public abstract class SessionSwitchMap {
    public static final int[] $SwitchMap$state$AppState;

    static {
        int[] mapping = new int[AppState.values().length];
        try {
            AppState foreground = AppState.ON_FOREGROUND;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$state$AppState = mapping;
    }
}
