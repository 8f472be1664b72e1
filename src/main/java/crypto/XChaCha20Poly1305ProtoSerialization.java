/*
 * Fills four static fields once, when the class loads, for the XChaCha20-Poly1305 key type. Two
 * classes share the simple name XChaCha20Poly1305Key: eb.j_2 gets the local abstract one and
 * eb.c_2 gets the Tink one. The key creator gets a KeyCreatorFunction plus the same type URL bytes
 * that eb.i_2 receives.
 */
package crypto;

import dispatch.KeyCreatorFunction;

public abstract class XChaCha20Poly1305ProtoSerialization {
    public static final eb.i_2 keyParser;

    public static final eb.j_2 keyManager;

    public static final eb.c_2 keyFormatManager;

    public static final eb.a_2 keyCreator;

    static {
        com.google.crypto.tink.util.Bytes typeUrl1 = com.google.crypto.tink.internal.Util.toBytesFromPrintableAscii("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        eb.j_2 tmp = new eb.j_2(XChaCha20Poly1305Key.class);
        keyManager = tmp;
        keyParser = new eb.i_2(typeUrl1);
        keyFormatManager = new eb.c_2(com.google.crypto.tink.aead.XChaCha20Poly1305Key.class);
        KeyCreatorFunction aeadXChaCha20Poly1305 = new KeyCreatorFunction(
                5);
        keyCreator = new eb.a_2(aeadXChaCha20Poly1305, typeUrl1);
    }
}
