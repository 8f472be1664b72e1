package m6;

/** Builds a model loader. */
public interface x_2 {
    w_2 i(c0_2 multiFactory);
}
