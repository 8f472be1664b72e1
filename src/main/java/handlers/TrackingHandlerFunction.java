/*
 * Each invoke reads the tag and picks the text by kind, so a message is built only when asked for;
 * any kind without its own case, such as 1 or 3, falls back to the generic trackInstallOrUpdate()
 * prefix.
 */
package handlers;

import app.config2.SdkInstance;
import app.sdk.util.SdkHelper;

import functions.MessageSupplier;

import identity.UserIdentityHandler;

/**
 * The data tracking handler's log texts, prefixed with its tag (kept in secondaryState); kind 2
 * makes the handler's user identity handler instead.
 */
public final class TrackingHandlerFunction implements MessageSupplier {
    public final SdkHelper handler;
    public final int kind;

    public TrackingHandlerFunction(SdkHelper handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Read and cast for every kind, including 2, so secondaryState must be a String or null.
        String tag = (String) handler.secondaryState;
        switch (kind) {
            case 0:
                return tag + " trackInstallOrUpdate() : SDK disabled or tracking not allowed, will not track.";
            case 2:
                // primaryState must be the SdkInstance; each call builds a new handler.
                return new UserIdentityHandler((SdkInstance) handler.primaryState);
            case 4:
                return tag + " trackUpdate() : Same version as stored, will not track update.";
            case 5:
                return tag + " trackEvent() : ";
            case 6:
                return tag + " trackInstall() : Install already tracked, will not track again.";
            case 7:
                return tag + " trackEvent() : Could not track the event.";
            default:
                return tag + " trackInstallOrUpdate() : ";
        }
    }
}
