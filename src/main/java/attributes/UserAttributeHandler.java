package attributes;

import android.content.Context;

import app.config2.Attribute;
import app.config2.Event;
import app.config2.SdkInstance;
import app.logger.LogDispatcher;
import app.tasks3.ModuleContext;
import core.tasks.CoreUtils;
import identity.UserIdentityHandler;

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
            if (!CoreUtils.canTrack(context, sdkInstance)) {
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new HandlerMessage(this, 10), 7);
                return;
            }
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
            ModuleContext value = new ModuleContext().addAttribute(attribute.value, attribute.name);
            CoreUtils.trackEvent(context, new Event("EVENT_ACTION_USER_ATTRIBUTE", value.getPayload()), sdkInstance);
        } catch (Throwable t) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, t, null, new HandlerMessage(this, 3), 4);
        }
    }
}
