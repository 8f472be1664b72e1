/*
 * Deferred log text for UserAttributeHandler steps such as setting the unique id, tracking
 * attributes, aliasing and caching. The type code fixed at construction picks a suffix, and
 * invoke() combines it with the handler's tag through StringUtils.concat. The StringBuilder is
 * created only inside invoke(), so no string work happens unless the supplier is actually called.
 * Codes 0 to 20 each have their own text, and any other code yields the cacheAttribute message.
 */
package identity;

import attributes.UserAttributeHandler;
import functions.MessageSupplier;
import text.StringUtils;

public final class UserTrackLog implements MessageSupplier {
    /**
     * Selects the message; values 0 to 20 map to distinct texts, and everything else maps to the
     * default.
     */
    public final int type;
    public final UserAttributeHandler userTracker;

    public UserTrackLog(UserAttributeHandler userTracker, int type) {
        this.type = type;
        this.userTracker = userTracker;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        StringBuilder builder;
        String str;
        int type = this.type;
        UserAttributeHandler userTracker = this.userTracker;
        // Codes group by the method named in their text: 0 and 1 setUniqueId, 2 to 8
        // trackUserAttribute, 9 to 13 setAlias, 14 to 16 processUserUniqueId, 17
        // getEventForCustomAttribute, 18 trackUserAttributeIfRequired, and 19 and 20
        // getEventForTimestamp.
        switch (type) {
            case 0:
                builder = new StringBuilder();
                // This text and those of codes 3 and 9 name only the method, while codes 2, 13, 16
                // and 19 end in " : "; these carry no reason of their own, so any detail must come
                // from what the caller logs alongside.
                str = " setUniqueId()";
                break;
            case 1:
                builder = new StringBuilder();
                str = " setUniqueId() : Not a supported Datatype. Supported Data-types: String, Int, Long, Double.";
                break;
            case 2:
                builder = new StringBuilder();
                str = " trackUserAttribute() : ";
                break;
            case 3:
                builder = new StringBuilder();
                str = " trackUserAttribute()";
                break;
            case 4:
                builder = new StringBuilder();
                str = " trackUserAttribute() : Data tracking is disabled";
                break;
            case 5:
                builder = new StringBuilder();
                str = " trackUserAttribute() Attribute name cannot be null or empty.";
                break;
            case 6:
                builder = new StringBuilder();
                str = " trackUserAttribute() : Filtering null values in Array if exists";
                break;
            case 7:
                builder = new StringBuilder();
                str = " trackUserAttribute() : No need to cache custom attributes, will track attribute.";
                break;
            case 8:
                builder = new StringBuilder();
                str = " trackUserAttribute() Cannot Track User Attribute with Empty Array Value";
                break;
            case 9:
                builder = new StringBuilder();
                str = " setAlias()";
                break;
            case 10:
                builder = new StringBuilder();
                str = " setAlias() : Data tracking is disabled";
                break;
            case 11:
                builder = new StringBuilder();
                str = " setAlias() : Not a supported Datatype. Supported Data-types: String, Int, Long, Double.";
                break;
            case 12:
                builder = new StringBuilder();
                str = " setAlias() current unique id same as same existing no need to update";
                break;
            case 13:
                builder = new StringBuilder();
                str = " setAlias() : ";
                break;
            case 14:
                builder = new StringBuilder();
                str = " processUserUniqueId(): Processing User Unique Id";
                break;
            case 15:
                builder = new StringBuilder();
                str = " processUserUniqueId(): Force logout the user";
                break;
            case 16:
                builder = new StringBuilder();
                str = " processUserUniqueId(): ";
                break;
            case 17:
                builder = new StringBuilder();
                str = " getEventForCustomAttribute() : Not a valid date type";
                break;
            case 18:
                builder = new StringBuilder();
                str = " trackUserAttributeIfRequired() : Attribute Already tracked. Will not be sent to server.";
                break;
            case 19:
                builder = new StringBuilder();
                str = " getEventForTimestamp() : ";
                break;
            case 20:
                builder = new StringBuilder();
                str = " getEventForTimestamp() : Not a valid date type";
                break;
            // Reached by any code outside 0 to 20, including negative codes.
            default:
                builder = new StringBuilder();
                str = " cacheAttribute(): Attribute to cache is USER_ATTRIBUTE_UNIQUE_ID will copy it to shared preference as well";
                break;
        }
        // The tag comes from the handler given at construction, so each message starts with that
        // handler's tag.
        return StringUtils.concat(builder, userTracker.tag, str);
    }
}
