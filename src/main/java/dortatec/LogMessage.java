/*
 * Builds a log line lazily: invoke creates the text only when the supplier is called. The kind
 * field selects the message template, and the payload list is appended through its own toString.
 */
package dortatec;

import functions.MessageSupplier;
import inapp.InAppStorage;

import java.util.List;
import java.util.Map;

public final class LogMessage implements MessageSupplier {
    public final int kind;
    public final List payload;

    public final Object invoke() {
        // Kind 0 logs blocked authorities and kind 1 logs self-handled campaigns. Any other value,
        // including negatives, falls through to the action-type message.
        switch (this.kind) {
            case 0:
                return "fetchAuthorities(): blockedAuthorities = " + this.payload;
            case 1:
                Map linkedHashMap = InAppStorage.cache;
                return "InApp_9.1.1_Utils onSelfHandledCampaignsAvailable() : Payload: " + this.payload;
            default:
                return "InApp_9.1.1_ViewEngineUtils onClick() : Will try to execute actionType: " + this.payload;
        }
    }

    public LogMessage(List list, int i) {
        this.kind = i;
        this.payload = list;
    }
}
