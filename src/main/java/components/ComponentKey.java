package components;

/** Names a component by a qualifier and its type, where the type alone is ambiguous. */
public final class ComponentKey {
    public final String qualifier;
    public final Class<?> type;

    public ComponentKey(String qualifier, Class<?> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ComponentKey && ((ComponentKey) obj).qualifier.equals(qualifier) && ((ComponentKey) obj).type == type;
    }

    @Override
    public int hashCode() {
        return qualifier.hashCode() * 31 + type.hashCode();
    }

    @Override
    public String toString() {
        return "@" + qualifier + " " + type.getName();
    }
}
