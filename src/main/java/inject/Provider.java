package inject;

/** Provides an instance, made or looked up on each call. */
public interface Provider<T> {
    T get();
}
