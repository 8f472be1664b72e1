package app.loader;

/** Converts bytes to the data class that it names. */
public interface ByteConverter {
    Object convert(byte[] bytes);

    Class<?> requestAsyncClosingListener();
}
