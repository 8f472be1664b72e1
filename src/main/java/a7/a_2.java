package a7;

/** Makes a new object for a pool when the pool has none to hand out. */
public interface a_2 {
    Object g();
}
