package keyparams;

/** The parameters of a key: its size in bytes and its output variant. */
public final class KeyParameters {
    public final int keySize;
    public final Variant variant;

    public KeyParameters(int keySize, Variant variant) {
        this.keySize = keySize;
        this.variant = variant;
    }

    @Override
    public String toString() {
        return "KeyParameters(variant: " + variant + ", " + keySize + "-byte key)";
    }
}
