/*
 * Fills four static fields once, when the class loads, for the AES-EAX key type, in the same way
 * as the AES-CTR-HMAC serializer. The type URL bytes go to both eb.i_2 and eb.a_2. eb.c_2 receives
 * the local AesEaxKeyFormat class, not a Tink class.
 */
package crypto;

import callbacks.EventCallback;

public abstract class AesEaxProtoSerialization {
    public static final eb.i_2 keyParser;

    public static final eb.j_2 keyManager;

    public static final eb.c_2 keyFormatManager;

    public static final eb.a_2 keyCreator;

    static {
        com.google.crypto.tink.util.Bytes typeUrl1 = com.google.crypto.tink.internal.Util.toBytesFromPrintableAscii("type.googleapis.com/google.crypto.tink.AesEaxKey");
        eb.j_2 tmp = new eb.j_2(com.google.crypto.tink.aead.AesEaxParameters.class);
        keyManager = tmp;
        keyParser = new eb.i_2(typeUrl1);
        keyFormatManager = new eb.c_2(AesEaxKeyFormat.class);
        EventCallback aesEaxProtoSerializationKeyCreator = new EventCallback(
                19);
        keyCreator = new eb.a_2(aesEaxProtoSerializationKeyCreator, typeUrl1);

    }
}
