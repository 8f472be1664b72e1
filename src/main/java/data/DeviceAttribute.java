package data;

/**
 * A device attribute's name and value as text; kind 3 is a tracked device attribute.
 */
public final class DeviceAttribute {
    public final int kind;
    public final String name;
    public final String value;

    public DeviceAttribute(int kind, String name, String value) {
        this.kind = kind;
        this.name = name;
        this.value = value;
    }
}
