package m6;

/** The registry that hands a factory the other loaders it may need. */
public final class c0_2 {
}
