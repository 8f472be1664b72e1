package app.config2;

/**
 * The kind of device a request comes from.
 */
public enum DeviceType {
    TV
}
