/*
 * Builds one of three fixed log texts only when invoked, and the kind chooses which method the
 * text names.
 */
package inapp;

import functions.MessageSupplier;

/** Log texts of removing in-app views and their auto-dismiss callbacks, prefixed with the manager's tag. */
public final class CleanupTask implements MessageSupplier {
    public final InAppDismissManager manager;
    public final int kind;

    public CleanupTask(InAppDismissManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return manager.tag + " autoDismissInAppIfRequired() : view is no longer on screen, nothing to dismiss";
            case 1:
                return manager.tag + " autoDismissInAppIfRequired() : ";
            // Any kind other than 0 and 1 gives the clearAutoDismissCacheForActivity text.
            default:
                return manager.tag + " clearAutoDismissCacheForActivity() : ";
        }
    }
}
