package primitives;

/** Loads a model's data in order from its sources. */
public interface SerialLoader {
}
