package app.core.messages;

import functions.MessageSupplier;

/** A log text that takes no arguments, chosen by id. */
public final class FixedLogMessage implements MessageSupplier {
    public final int id;

    public FixedLogMessage(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 24:
                return "Core_Utils postOnMainThread() : ";
            default:
                return "";
        }
    }
}
