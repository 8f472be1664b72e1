/*
 * Builds a failure log prefix lazily from the controller's tag and the name of the call picked by
 * kind.
 */
package app.events;

import functions.MessageSupplier;

/**
 * Failure log text of the core controller's public calls, chosen by kind.
 */
public final class ControllerLogMessage implements MessageSupplier {
    public final CoreInstance controller;
    public final int kind;

    public ControllerLogMessage(CoreInstance controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return controller.tag + " setUniqueId() : ";
            case 10:
                return controller.tag + " setAppStatus() : ";
            case 11:
                return controller.tag + " setUserAttribute() : ";
            // Any kind other than 0, 10 or 11 gives the setAlias text. For example, kind 10 gives
            // "Core_CoreController setAppStatus() : ".
            default:
                return controller.tag + " setAlias() : ";
        }
    }
}
