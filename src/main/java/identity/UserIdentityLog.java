/*
 * Deferred log text for identity steps of UserIdentityHandler. The type code given at construction
 * picks a fixed suffix, and invoke() joins the handler's logTag with it through StringUtils.concat
 * on a fresh StringBuilder, so no string work happens unless the supplier is called. Suffixes that
 * end in " : " with no detail suit calls that pass the throwable separately, as
 * UserIdentityHandler does with codes 1 and 2 in its catch blocks.
 */
package identity;

import functions.MessageSupplier;
import text.StringUtils;

public final class UserIdentityLog implements MessageSupplier {
    public final int type;
    public final UserIdentityHandler handler;

    public UserIdentityLog(UserIdentityHandler userIdentityHandler, int type) {
        this.type = type;
        this.handler = userIdentityHandler;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        StringBuilder builder;
        String str;
        // Codes 0 to 11 each have their own text; callers must pass the code that matches the step
        // being logged.
        switch (this.type) {
            case 0:
                builder = new StringBuilder();
                str = " identifyUser() : Identifying user with identifiers: ";
                break;
            case 1:
                builder = new StringBuilder();
                str = " onAliasTracked() : ";
                break;
            case 2:
                builder = new StringBuilder();
                str = " updateIdentifier() : ";
                break;
            case 3:
                builder = new StringBuilder();
                str = " updateIdentifier() : No identifiers to update.";
                break;
            case 4:
                builder = new StringBuilder();
                str = " updateIdentifier() : No identifiers set earlier.";
                break;
            case 5:
                builder = new StringBuilder();
                str = " updateIdentity() : All the set identities are already present, nothing to process";
                break;
            case 6:
                builder = new StringBuilder();
                str = " updateIdentity() : Identity will batch existing data and update identity.";
                break;
            case 7:
                builder = new StringBuilder();
                str = " onRemoteConfigUpdate() : ";
                break;
            case 8:
                builder = new StringBuilder();
                str = " onRemoteConfigUpdate() : No identifiers to update.";
                break;
            case 9:
                builder = new StringBuilder();
                str = " onRemoteConfigUpdate() : uid is not an identifier, nothing to copy.";
                break;
            case 10:
                builder = new StringBuilder();
                str = " onRemoteConfigUpdate() : USER_ATTRIBUTE_UNIQUE_ID is null or blank, nothing to copy";
                break;
            case 11:
                builder = new StringBuilder();
                str = " onRemoteConfigUpdate() : uid already present in stored identifiers, nothing to copy.";
                break;
            // Any code above 11 or below 0 gets the same text as code 7.
            default:
                builder = new StringBuilder();
                str = " onRemoteConfigUpdate() : ";
                break;
        }
        // The handler given at construction supplies the tag, so every message starts with that
        // handler's logTag.
        return StringUtils.concat(builder, this.handler.logTag, str);
    }
}
