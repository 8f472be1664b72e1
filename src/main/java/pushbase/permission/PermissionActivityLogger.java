/*
 * Builds log text for a `PermissionActivity` lazily, through `MessageSupplier.invoke`.
 * `messageType` picks one fixed suffix for a lifecycle callback or permission step, and the
 * activity's `a` is passed in front of it. Each call to `invoke` builds a fresh value from the two
 * fields set in the constructor.
 */
package pushbase.permission;

import com.moengage.pushbase.internal.activity.PermissionActivity;

import text.StringUtils;

import functions.MessageSupplier;

/**
 * Supplies the log message for a given {@link PermissionActivity} event type.
 */
public final class PermissionActivityLogger implements MessageSupplier {
    /**
     * Codes 0 to 9 select specific suffixes; any other value, including negatives, falls to the
     * default branch.
     */
    public final int messageType;
    /**
     * `a` is read from this activity each time `invoke` runs, not at construction. A change to `a`
     * in between therefore shows up in the message.
     */
    public final PermissionActivity activity;
    public PermissionActivityLogger(PermissionActivity activity, int messageType) {
        this.messageType = messageType;
        this.activity = activity;
    }
    @Override
    public final Object invoke() {
        int type = this.messageType;
        PermissionActivity permissionActivity = this.activity;
        // For example, type 7 passes a new `StringBuilder`, the activity's `a` and "
        // requestNotificationPermissionLauncher : Permission Granted." to `StringUtils.concat`,
        // and its result is returned.
        switch (type) {
            case 0: {
                int staticValue = PermissionActivity.c;
                return StringUtils.concat(new StringBuilder(), permissionActivity.a, " onStart() : ");
            }
            case 1: {
                int staticValue = PermissionActivity.c;
                return StringUtils.concat(new StringBuilder(), permissionActivity.a, " onResume() : ");
            }
            case 2: {
                int staticValue = PermissionActivity.c;
                return StringUtils.concat(new StringBuilder(), permissionActivity.a, " onStop() : ");
            }
            case 3: {
                int staticValue = PermissionActivity.c;
                return StringUtils.concat(new StringBuilder(), permissionActivity.a, " onPause() : ");
            }
            case 4: {
                int staticValue = PermissionActivity.c;
                return StringUtils.concat(new StringBuilder(), permissionActivity.a, " onCreate() : ");
            }
            case 5: {
                int staticValue = PermissionActivity.c;
                return StringUtils.concat(new StringBuilder(), permissionActivity.a, " requestNotificationPermission() : Requesting permission");
            }
            case 6: {
                int staticValue = PermissionActivity.c;
                // Unlike case 5, this suffix ends right after the colon, so any detail appears
                // elsewhere.
                return StringUtils.concat(new StringBuilder(), permissionActivity.a, " requestNotificationPermission() : ");
            }
            case 7: {
                int staticValue = PermissionActivity.c;
                return StringUtils.concat(new StringBuilder(), permissionActivity.a, " requestNotificationPermissionLauncher : Permission Granted.");
            }
            case 8: {
                int staticValue = PermissionActivity.c;
                return StringUtils.concat(new StringBuilder(), permissionActivity.a, " requestNotificationPermissionLauncher : Permission Denied.");
            }
            case 9: {
                int staticValue = PermissionActivity.c;
                return StringUtils.concat(new StringBuilder(), permissionActivity.a, " requestNotificationPermissionLauncher : Finishing activity.");
            }
            default: {
                int staticValue = PermissionActivity.c;
                // Unknown types still produce a message tagged with the activity's `a`, followed
                // only by " () : ".
                return StringUtils.concat(new StringBuilder(), permissionActivity.a, " () : ");
            }
        }
    }
}
