package g6;

/** The options of one load or encode. */
public final class k_2 {
}
