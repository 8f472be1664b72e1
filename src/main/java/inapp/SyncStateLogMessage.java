/*
 * Formats a log line that prints the session data through string concatenation, so its toString
 * decides the text and a null prints as "null"; kind 0 names onLogoutComplete, any other kind
 * syncInAppMeta.
 */
package inapp;

import functions.MessageSupplier;
import userstate.SessionData;

public final class SyncStateLogMessage implements MessageSupplier {
    public final int kind;
    public final InAppController manager;
    public final SessionData userStateData;

    public SyncStateLogMessage(InAppController inAppManager, SessionData sessionData, int kind) {
        this.kind = kind;
        this.manager = inAppManager;
        this.userStateData = sessionData;
    }

    @Override // logging.MessageSupplier
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.manager.tag + " onLogoutComplete() : " + this.userStateData;
            default:
                return this.manager.tag + " syncInAppMeta() : User State Data: " + this.userStateData;
        }
    }
}
