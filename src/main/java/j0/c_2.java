package j0;

/** The second half of the pair that a kind 8 adapter builds from. */
public interface c_2 {
}
