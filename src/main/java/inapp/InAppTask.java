package inapp;

import functions.MessageSupplier;

/** Log texts of the in-app controller's start-up; 19 is the registration of its listeners. */
public final class InAppTask implements MessageSupplier {
    private final InAppController controller;
    private final int kind;

    public InAppTask(InAppController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return controller.tag + " registerListeners() : Registering user and app state listeners.";
    }
}
