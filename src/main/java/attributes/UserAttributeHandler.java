/*
 * Tracking runs in stages. trackAttribute checks that the instance may track, then either hands
 * identifier attributes to UserIdentityHandler with store as the follow-up, or stores them
 * directly. store builds the event payload, looks up the cached entity and runs UserIdentifierTask
 * with this handler and the arguments track takes. track skips values that have not changed, then
 * tracks the event and updates the cache and, for the unique id, the device id.
 */
package attributes;

import android.content.Context;

import app.config2.Attribute;
import app.config2.Event;
import app.config2.SdkInstance;
import app.logger.LogDispatcher;
import app.tasks3.ModuleContext;
import core.tasks.CoreUtils;
import app.events.CoreSdkStatus;
import bg.AttributeEntity;
import dortatec.DeviceStorage;
import identity.AttributeValueLog;
import identity.UserIdentifierTask;
import identity.UserIdentityHandler;
import identity.UserTrackLog;

/**
 * Tracks an instance's user attributes: identifier attributes go through the identity handler
 * first; each attribute is stored as a user-attribute data point for the next batch.
 */
public final class UserAttributeHandler {
    public final SdkInstance sdkInstance;
    public final String tag = "Core_UserAttributeHandler";
    public final UserIdentityHandler uniqueIdHandler;

    public UserAttributeHandler(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
        this.uniqueIdHandler = new UserIdentityHandler(sdkInstance);
    }

    public final void trackAttribute(Context context, Attribute attribute) {
        try {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new HandlerMessage(this, 2), 7);
            // When tracking is not allowed, nothing is stored.
            if (!CoreUtils.canTrack(context, sdkInstance)) {
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new HandlerMessage(this, 10), 7);
                return;
            }
            // For identifiers, store runs only as the callback given to the identity handler, and
            // the return keeps the attribute from being stored a second time.
            if (uniqueIdHandler.isIdentifier(attribute)) {
                uniqueIdHandler.trackUserAttribute(context, attribute, () -> {
                    store(context, attribute);
                    return null;
                });
                return;
            }
            store(context, attribute);
        } catch (Throwable t) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, t, null, new HandlerMessage(this, 3), 4);
        }
    }

    private void store(Context context, Attribute attribute) {
        try {
            // A blank name is dropped by addAttribute, which leaves the event payload empty.
            ModuleContext value = new ModuleContext().addAttribute(attribute.value, attribute.name);
            // The value is kept as a string, so 42 and "42" compare equal against the cache in
            // track.
            AttributeEntity entity = new AttributeEntity(attribute.name, String.valueOf(attribute.value));
            AttributeEntity cached = CoreSdkStatus.getRepository(context, sdkInstance).database.getAttributeByName(attribute.name);
            // isUniqueId is true only for the name USER_ATTRIBUTE_UNIQUE_ID.
            new UserIdentifierTask(this, context, new Event("EVENT_ACTION_USER_ATTRIBUTE", value.getPayload()), entity, cached,
                    "USER_ATTRIBUTE_UNIQUE_ID".equals(attribute.name), entity.value).invoke();
        } catch (Throwable t) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, t, null, new HandlerMessage(this, 3), 4);
        }
    }

    /**
     * Tracks the attribute's event unless the cache holds the same value, then caches it; the
     * unique id is kept as the id the user is tracked under too.
     */
    public final void track(Context context, Event event, AttributeEntity attribute, AttributeEntity cached, boolean isUniqueId, String value) {
        // When the cached value equals the new string form, neither the event nor the cache
        // changes. For example, cached "42" and a new 42 are skipped.
        if (cached != null && cached.value.equals(attribute.value)) {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new UserTrackLog(this, 18), 7);
            return;
        }
        // The event is tracked before the cache is updated. If tracking throws, the cache keeps
        // the old value, and a later call tracks the event again.
        CoreUtils.trackEvent(context, event, sdkInstance);
        DeviceStorage storage = CoreSdkStatus.getRepository(context, sdkInstance);
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new AttributeValueLog(this, attribute, 3), 7);
        storage.database.addOrUpdateAttribute(attribute);
        // The unique id's string form becomes the stored device id.
        if (isUniqueId) {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new UserTrackLog(this, 21), 7);
            storage.setDeviceId(value);
        }
    }
}
