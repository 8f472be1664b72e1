package primitives;

/** Marks a MAC primitive. */
public interface MacPrimitive {
}
