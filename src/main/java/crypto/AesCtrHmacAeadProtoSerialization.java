/*
 * Fills four static fields once, when the class loads, with eb objects for the AES-CTR-HMAC AEAD
 * key type, and maps Tink proto hash types to local HashType constants. The static block turns one
 * type URL into bytes and passes that same value to both eb.i_2 and eb.a_2. eb.j_2 and eb.c_2 take
 * the Tink parameters class and the Tink key class.
 */
package crypto;

import java.security.GeneralSecurityException;

import callbacks.EventCallback;

public abstract class AesCtrHmacAeadProtoSerialization {
    public static final eb.i_2 keyParser;

    public static final eb.j_2 keyManager;

    public static final eb.c_2 keyFormatManager;

    public static final eb.a_2 keyCreator;

    static {
        // The conversion expects printable ASCII only; this single Bytes value is shared by
        // keyParser and keyCreator.
        com.google.crypto.tink.util.Bytes typeUrl1 = com.google.crypto.tink.internal.Util.toBytesFromPrintableAscii("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey");
        eb.j_2 tmp = new eb.j_2(com.google.crypto.tink.aead.AesCtrHmacAeadParameters.class);
        keyManager = tmp;
        keyParser = new eb.i_2(typeUrl1);
        keyFormatManager = new eb.c_2(com.google.crypto.tink.aead.AesCtrHmacAeadKey.class);
        EventCallback aesCtrHmacAeadProtoSerializationKeyCreator = new EventCallback(
                15);
        keyCreator = new eb.a_2(aesCtrHmacAeadProtoSerializationKeyCreator, typeUrl1);

    }

    /**
     * Maps by ordinal, so reordering the constants of the proto HashType changes the result; note 2 gives
     * SHA384 and 3 gives SHA256.
     */
    public static HashType toHashAlgorithm(com.google.crypto.tink.proto.HashType s02) throws GeneralSecurityException {
        switch (s02.ordinal()) {
            case 1:
                return HashType.SHA1;
            case 2:
                return HashType.SHA384;
            case 3:
                return HashType.SHA256;
            case 4:
                return HashType.SHA512;
            case 5:
                return HashType.SHA224;
        }
        // Ordinal 0 and every ordinal above 5 end here; the message prints getNumber(), not the
        // ordinal the switch tested.
        throw new GeneralSecurityException(
                "Unable to parse HashType: " + s02.getNumber());
    }
}
