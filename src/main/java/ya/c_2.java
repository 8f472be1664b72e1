package ya;

/** Base of the AEAD parameters classes. */
public abstract class c_2 {
}
