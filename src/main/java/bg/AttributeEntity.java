package bg;

/**
 * One user or device attribute as stored, looked up by its name.
 */
public final class AttributeEntity {
    public final String name;
    public final String value;

    public AttributeEntity(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return "AttributeEntity(name=" + name + ", value=" + value + ")";
    }
}
