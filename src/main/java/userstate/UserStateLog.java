/*
 * A lazy log message for UserStateNotifier: invoke builds the text only when it is called, picking
 * a method name by kind and prefixing the notifier's tag.
 */
package userstate;

import functions.MessageSupplier;

/**
 * Log text of UserStateNotifier, prefixed with its tag.
 */
public final class UserStateLog implements MessageSupplier {
    public final UserStateNotifier notifier;
    public final int kind;

    public UserStateLog(UserStateNotifier notifier, int kind) {
        this.notifier = notifier;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return notifier.tag + " addObserver() : ";
            case 1:
                return notifier.tag + " onLogoutCompleted() : ";
            case 2:
                return notifier.tag + " onLogoutStarted() : ";
            case 3:
                return notifier.tag + " notifyObservers() : ";
            // Every kind other than 0 to 3 falls to the onUserDeleted text, for example kind 4 or
            // -1.
            default:
                return notifier.tag + " onUserDeleted() : ";
        }
    }
}
