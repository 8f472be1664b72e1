package k6;

/** The lock that guards the writes of one disk cache key. */
public final class b_2 {
}
