package logging;

import engage.observers.AppStateObserver;
import engage.observers.UserStateObserver;

import functions.MessageSupplier;

/**
 * Log text of the state observers' failures and of the delete-user response; kind picks the
 * owner's type: 2 and 14 AppStateObserver, 3 UserStateObserver, any other kind the response.
 */
public final class LogRunnable implements MessageSupplier {
    public final Object owner;
    public final int kind;

    public LogRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 2:
            case 14:
                return ((AppStateObserver) owner).tag + " onStateChange() : ";
            case 3:
                return ((UserStateObserver) owner).tag + " onStateChange() : ";
            default:
                return "Core_UserDeletionHandler fetchDeleteUserResponse() : response: " + owner;
        }
    }
}
