/*
 * Builds the log prefix for one application lifecycle callback: the owner's tag followed by the
 * callback name picked by kind. The text is built only when invoke is called, not when the object
 * is made.
 */
package app.lifecycle.logs;

import functions.MessageSupplier;

import text.StringUtils;

/**
 * Log text of the application lifecycle callbacks, prefixed with the handler's tag.
 */
public final class DelayedCampaign implements MessageSupplier {
    public final int kind;
    public final GlobalApplicationLifecycleHandler owner;

    public DelayedCampaign(GlobalApplicationLifecycleHandler obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 4 give onDestroy, onStart, onPause, onCreate and onStop in that order. Any
        // other value, for example 5 or -1, gives onResume.
        switch (this.kind) {
            case 0:
                return StringUtils.concat(new StringBuilder(), owner.tag, " onDestroy() : ");
            case 1:
                return StringUtils.concat(new StringBuilder(), owner.tag, " onStart() : ");
            case 2:
                return StringUtils.concat(new StringBuilder(), owner.tag, " onPause() : ");
            case 3:
                return StringUtils.concat(new StringBuilder(), owner.tag, " onCreate() : ");
            case 4:
                return StringUtils.concat(new StringBuilder(), owner.tag, " onStop() : ");
            default:
                return StringUtils.concat(new StringBuilder(), owner.tag, " onResume() : ");
        }
    }
}
