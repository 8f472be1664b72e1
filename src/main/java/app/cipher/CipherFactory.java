package app.cipher;

/** Makes a cipher engine for a transformation name. */
public interface CipherFactory {
    Object readScriptValue(String script) throws Exception;
}
