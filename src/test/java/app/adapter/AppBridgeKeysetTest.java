/*
 * Checks that AppBridge, writing into a caller-supplied Keyset.Builder, adds keys from a template
 * with distinct ids. It also checks that it makes the chosen key primary and produces a handle
 * holding both keys. An id missing from the keyset throws and leaves the primary as it was.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.proto.AesGcmKeyFormat;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.security.GeneralSecurityException;

import org.junit.Test;

public class AppBridgeKeysetTest {

    @Test
    public void keysetWithTwoKeysHasTheChosenPrimary() throws Exception {
        // Registers the AEAD key managers, so an AES-GCM template can produce keys.
        AeadConfig.register();
        Keyset.Builder keyset = Keyset.newBuilder();
        // The builder is kept, so the test can read key ids and the primary straight from it.
        AppBridge manager = new AppBridge(keyset, 11);
        // A 16-byte AES-GCM key whose ciphertexts carry the TINK prefix.
        KeyTemplate template = KeyTemplate.newBuilder()
                .setTypeUrl("type.googleapis.com/google.crypto.tink.AesGcmKey")
                .setValue(AesGcmKeyFormat.newBuilder().setKeySize(16).build().toByteString())
                .setOutputPrefixType(OutputPrefixType.TINK)
                .build();
        manager.addEntry(template);
        manager.addEntry(template);
        int first = keyset.getKey(0).getKeyId();
        int second = keyset.getKey(1).getKeyId();
        assertNotEquals(first, second);

        manager.setPrimaryKey(second);
        KeysetHandle handle = manager.writeKeyset();
        assertEquals(2, handle.size());
        assertEquals(second, handle.getPrimary().getId());
        // an id that isn't in the keyset leaves the primary as it was
        int absent = first ^ second ^ 1;
        assertThrows(GeneralSecurityException.class, () -> manager.setPrimaryKey(absent));
        // Read from the builder, not the handle, to see the state right after the failed call.
        assertEquals(second, keyset.getPrimaryKeyId());
    }
}
