package eb;

/** Key serializer of one key class. */
public final class c_2 {
    public final Class<?> keyClass;

    public c_2(Class<?> keyClass) {
        this.keyClass = keyClass;
    }
}
