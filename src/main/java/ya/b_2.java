package ya;

/** Base of the AEAD key classes. */
public abstract class b_2 {
}
