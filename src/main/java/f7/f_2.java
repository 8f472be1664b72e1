package f7;

/** One app event. */
public final class f_2 {
}
