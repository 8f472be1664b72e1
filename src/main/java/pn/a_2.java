package pn;

/** Provides one value each time it is asked. */
public interface a_2 {
    Object get();
}
