package construction;

/** Makes a new instance of one type for the JSON reader to fill. */
public interface ObjectConstructor<T> {
    T construct();
}
