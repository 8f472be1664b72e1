package entity;

/**
 * A user attribute as it is stored: when, name, value as text and data type.
 */
public final class AttributeRecord {
    public final long time;
    public final String name;
    public final String value;
    public final String dataType;

    public AttributeRecord(long time, String name, String value, String dataType) {
        this.time = time;
        this.name = name;
        this.value = value;
        this.dataType = dataType;
    }
}
