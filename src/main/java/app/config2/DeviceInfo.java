package app.config2;

/**
 * @param key the key
 * @param value the value
 * @param isActive whether it is active
 */
public final class DeviceInfo{
    
    public final boolean isActive;

    public final String key;

    public final String value;

    public DeviceInfo(
            final String key,
            final String value,
            final boolean isActive
    ){
        super();
        // Nothing is checked here, so key and value may both be null.
        this.isActive=isActive;
        this.key=key;
        this.value=value;
    }
}
