/*
 * Deferred log message for UserIdentityHandler. The type code picks one of six labels naming the
 * stage of an alias or identifier update that the map belongs to, and invoke() puts the handler's
 * logTag in front and the map's toString form at the end.
 */
package identity;

import functions.MessageSupplier;
import java.util.Map;

public final class IdentityMapLog implements MessageSupplier {
    public final int type;
    public final UserIdentityHandler handler;
    public final Map map;

    public IdentityMapLog(UserIdentityHandler userIdentityHandler, Map map, int type) {
        this.type = type;
        this.handler = userIdentityHandler;
        this.map = map;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        int type = this.type;
        Map map = this.map;
        UserIdentityHandler userIdentityHandler = this.handler;
        switch (type) {
            case 0:
                return userIdentityHandler.logTag + " onAliasTracked() : Updated Identifiers: " + map;
            case 1:
                return userIdentityHandler.logTag + " onAliasTracked() : Previous Identifiers: " + map;
            case 2:
                return userIdentityHandler.logTag + " updateIdentifier() : incoming identifiers: " + map;
            case 3:
                return userIdentityHandler.logTag + " updateIdentifier() : stored identifiers:" + map;
            case 4:
                return userIdentityHandler.logTag + " updateIdentifier() : update identifiers:" + map;
            // Code 5 and any other unlisted code land here; UserIdentityHandler uses 5 for the
            // final merged map just before saving it.
            default:
                return userIdentityHandler.logTag + " updateIdentifier() : Merged identifiers: " + map;
        }
    }
}
