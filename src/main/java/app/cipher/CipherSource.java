package app.cipher;

/** A source of cipher engines. */
public interface CipherSource {
}
