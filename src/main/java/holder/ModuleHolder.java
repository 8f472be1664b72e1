package holder;

import app.config2.SdkInstance;
import attributes.UserAttributeHandler;
import inapp.DeviceAttributeHandler;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * An instance's attribute handlers: the user-attribute handler, made on first use, and the
 * device-attribute handler.
 */
public final class ModuleHolder {
    public final SdkInstance instance;
    public final Lazy<UserAttributeHandler> lazyHandler;
    public final DeviceAttributeHandler deviceHandler;

    public ModuleHolder(SdkInstance instance) {
        this.instance = instance;
        this.lazyHandler = LazyKt.lazy(() -> new UserAttributeHandler(instance));
        this.deviceHandler = new DeviceAttributeHandler(instance);
    }
}
