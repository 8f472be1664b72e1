package ba;

/** A step that waits until the lifecycle delegate exists. */
public interface e_2 {
    void a();
}
