package m6;

/** Loads the data of one kind of model. */
public interface w_2 {
}
