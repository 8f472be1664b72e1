package e9;

/** The clock that the scheduler reads. */
public interface a_2 {
}
