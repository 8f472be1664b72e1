/*
 * Builds log text lazily for StateNotifier failures by prefixing the notifier's tag with a label
 * picked by type.
 */
package app.diagnostics;

import functions.MessageSupplier;

public final class ObserverLogMessage implements MessageSupplier {

    public final int type;
    public final StateNotifier notifier;

    public ObserverLogMessage(StateNotifier notifier, int type) {
        this.type = type;
        this.notifier = notifier;
    }

    @Override
    public final Object invoke() {
        // Type 0 gives the addObserver label and 1 an empty method label; any other value gives
        // the notifyObservers label.
        switch (type) {
            case 0:
                return notifier.tag.concat(" addObserver() : ");
            case 1:
                return notifier.tag.concat(" () : ");
            default:
                return notifier.tag.concat(" notifyObservers() : ");
        }
    }
}
