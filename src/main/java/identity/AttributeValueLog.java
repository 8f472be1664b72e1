/*
 * Builds lazy log text for user-attribute tracking. The type code fixed at construction selects
 * one of four messages, each prefixed with the handler's tag and ending in either the attribute's
 * value or the whole attribute. Nothing is formatted until invoke() is called.
 */
package identity;

import attributes.UserAttributeHandler;
import bg.AttributeEntity;
import functions.MessageSupplier;

public final class AttributeValueLog implements MessageSupplier {
    public final int type;
    public final UserAttributeHandler userTracker;
    public final AttributeEntity userAttribute;

    public AttributeValueLog(UserAttributeHandler userTracker, AttributeEntity userAttribute, int type) {
        this.type = type;
        this.userTracker = userTracker;
        this.userAttribute = userAttribute;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        int type = this.type;
        AttributeEntity userAttribute = this.userAttribute;
        UserAttributeHandler userTracker = this.userTracker;
        switch (type) {
            case 0:
                return userTracker.tag + " trackUserAttribute() Not an acceptable unique id " + userAttribute.value;
            case 1:
                return userTracker.tag + " trackUserAttribute(): Saved user attribute: " + userAttribute;
            case 2:
                return userTracker.tag + " setAlias() : Not a valid unique id. Tracked Value: " + userAttribute.value;
            // Any code other than 0, 1 or 2 falls through to this caching message.
            default:
                return userTracker.tag + " cacheAttribute() : Will cache attribute: " + userAttribute;
        }
    }
}
