package m6;

/** Turns bytes into the data a byte array loader hands on. */
public interface c_2 {
    Class<?> a();

    Object j(byte[] bytes);
}
