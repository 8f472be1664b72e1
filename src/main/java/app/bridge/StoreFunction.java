package app.bridge;

/** A step that the store runs on a value, such as a query's cursor, giving its result. */
public interface StoreFunction {
    Object apply(Object value);
}
