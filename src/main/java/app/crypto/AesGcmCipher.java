/*
 * Supplies the GCM-specific settings to DefaultDataCenterHolder: the cipher transformation, a
 * 12-byte IV length, a parameter spec with a 128-bit tag, and an encoded key string. The
 * constructor only forwards the context and RSA spec to the superclass.
 */
package app.crypto;

import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;

public final class AesGcmCipher extends DefaultDataCenterHolder {

	@Override
	public final String encodedKey() {
		return "VGhpcyBpcyB0aGUga2V5IGZvcihBIHNlY3XyZZBzdG9yYWdlIEFFUyBLZXkK";
	}

	@Override
	public final Cipher newCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
		return Cipher.getInstance("AES/GCM/NoPadding");
	}

	@Override
	public final int ivLength() {
		return 12;
	}

	@Override
	public final AlgorithmParameterSpec newParameterSpec(byte[] iv) {
		// The tag length is given in bits, so 128 bits is 16 bytes, while ivLength() counts the IV
		// in bytes.
		return new GCMParameterSpec(128 /*bit authentication tag length*/, iv);
	}

	public AesGcmCipher(android.content.Context context, RsaCipherSpec keyCipher) {
		super(context, keyCipher);
	}
}
