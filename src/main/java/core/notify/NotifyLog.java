/*
 * Builds the log text for ActionNotifier's failures, choosing the method name by kind and
 * prefixing the notifier's tag.
 */
package core.notify;

public final class NotifyLog implements functions.MessageSupplier {

    public final ActionNotifier notifier;
    public final int kind;
    
    public NotifyLog(ActionNotifier notifier, int kind) {
    	this.kind = kind;
        this.notifier = notifier;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
		ActionNotifier notifier = this.notifier;
        // Kinds 1 and 2 give identical text. ActionNotifier uses 1 for a failing listener and 2
        // for a failure outside the loop, so only the logged throwable tells them apart.
        switch (kind) {
        	case 0:
        		return notifier.tag + " onUserAttributeTracked() : ";
        	case 1:
        		return notifier.tag + " notifyObservers() : ";
        	case 2:
        		return notifier.tag + " notifyObservers() : ";
        	default:
        		return notifier.tag + " onEventTracked() : ";
		}
    }
}
