package eb;

/** Parameters serializer of one parameters class. */
public final class j_2 {
    public final Class<?> parametersClass;

    public j_2(Class<?> parametersClass) {
        this.parametersClass = parametersClass;
    }
}
