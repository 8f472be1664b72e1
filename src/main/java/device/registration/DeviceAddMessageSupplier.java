/*
 * Maps an integer id to a fixed device-registration log line. Each line starts with the handler's
 * logTag and names one of five methods: retryDeviceRegistrationIfRequired, registerDevice,
 * registerDeviceIfRequired, addDeviceIfNeeded or processPendingRequestIfRequired.
 */
package device.registration;

import functions.MessageSupplier;

/**
 * Log lines of device registration, prefixed with the handler's tag and chosen by id; the text is
 * built only when invoke runs.
 */
public final class DeviceAddMessageSupplier implements MessageSupplier {
    public final int id;
    public final DeviceAddHandler handler;

    /**
     * The constructor takes the handler first and the id second.
     */
    public DeviceAddMessageSupplier(DeviceAddHandler handler, int id) {
        this.id = id;
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        // The tag is read at each invoke, so the line carries the handler's value at that moment.
        String tag = this.handler.logTag;
        switch (this.id) {
            // Ids 0, 2 and 5 all give the same bare retry prefix.
            case 0:
            case 2:
                return tag + " retryDeviceRegistrationIfRequired() : ";
            case 1:
            // Ids 1 and 3 give identical text.
            case 3:
                return tag + " retryDeviceRegistrationIfRequired() : Device add is in progress, will retry after it completes.";
            case 4:
                return tag + " retryDeviceRegistrationIfRequired() : Initiating device add call";
            case 5:
                return tag + " retryDeviceRegistrationIfRequired() : ";
            case 6:
                return tag + " registerDevice() : ";
            case 7:
                return tag + " registerDevice() : App Id not present or account or SDK disabled, cannot make device add call.";
            case 8:
                return tag + " registerDevice() : Remote config not yet loaded, will retry device add call.";
            case 9:
                return tag + " registerDevice() : Device add is already in progress, will not make another call.";
            case 10:
                return tag + " registerDevice() : Initiating device add call";
            // Ids 6, 11 and 20 share the bare registerDevice prefix.
            case 11:
                return tag + " registerDevice() : ";
            case 12:
                return tag + " registerDeviceIfRequired() : Device add is in progress, will not make another call.";
            case 13:
                return tag + " registerDeviceIfRequired() : ";
            case 14:
                return tag + " registerDevice() : Retrying device add call";
            case 15:
                return tag + " registerDevice() : Device add call started";
            case 16:
                return tag + " addDeviceIfNeeded() : Device not registered yet, will register.";
            case 17:
                return tag + " addDeviceIfNeeded() : ";
            case 18:
                return tag + " registerDevice() : App Id is blank, cannot make device add call.";
            case 19:
                return tag + " registerDevice() : Request validation failed, device add call not made.";
            case 20:
                return tag + " registerDevice() : ";
            case 21:
                return tag + " processPendingRequestIfRequired() : Checking whether push tokens were sent";
            // Any id above 21 and any negative id lands here; 22, for example, gives the tag
            // followed by " processPendingRequestIfRequired() : ".
            default:
                return tag + " processPendingRequestIfRequired() : ";
        }
    }
}
