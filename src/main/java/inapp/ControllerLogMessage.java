/*
 * Builds one log text only when invoked, picked by kind and prefixed with the controller's tag.
 */
package inapp;

import functions.MessageSupplier;

/** Log text of the in-app controller's context-based campaign check, chosen by kind. */
public final class ControllerLogMessage implements MessageSupplier {
    public final InAppController controller;
    public final int kind;

    public ControllerLogMessage(InAppController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Only kinds 2, 16 and 17 have their own cases, and every other value falls to the
            // default.
            case 2:
                return controller.tag + " selfHandledShown() : ";
            case 16:
                return controller.tag + " removeContextBasedInAppsIfRequired() : ";
            case 17:
                return controller.tag + " removeContextBasedInAppsIfRequired() : context is null, cannot evaluate campaigns";
            // This is the same text as kind 16, so every kind other than 2 and 17 logs this line.
            default:
                return controller.tag + " removeContextBasedInAppsIfRequired() : ";
        }
    }
}
