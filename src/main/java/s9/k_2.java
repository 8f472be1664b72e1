package s9;

/** The first half of the pair that a kind 8 adapter builds from. */
public interface k_2 {
}
