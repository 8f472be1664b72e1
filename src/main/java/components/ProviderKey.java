package components;

/** A provided type, and whether its providers join a set of it. */
public final class ProviderKey {
    public final Object qualified;
    public final boolean isSet;

    public ProviderKey(Object qualified, boolean isSet) {
        this.qualified = qualified;
        this.isSet = isSet;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ProviderKey && ((ProviderKey) obj).qualified.equals(qualified) && ((ProviderKey) obj).isSet == isSet;
    }

    @Override
    public int hashCode() {
        return qualified.hashCode() * 31 + (isSet ? 1 : 0);
    }
}
