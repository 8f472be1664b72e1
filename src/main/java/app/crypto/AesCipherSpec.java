/*
 * Pairs each AES transformation with a factory and an integer code. Callers pick a constant and
 * call factory.newCipher() to get a new Cipher instance on every call.
 */
package app.crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public enum AesCipherSpec {

	AES_CBC_PKCS7Padding(new AesCipherFactory() {
		@Override public Cipher newCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
			// Cipher.getInstance throws NoSuchAlgorithmException or NoSuchPaddingException when no
			// installed provider supports this transformation.
			return Cipher.getInstance("AES/CBC/PKCS7Padding");
		}
	}, 1),

	AES_GCM_NoPadding(new AesCipherFactory() {
		@Override public Cipher newCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
			return Cipher.getInstance("AES/GCM/NoPadding");
		}
	}, 23);

	AesCipherSpec(AesCipherFactory factory, int code) {
		this.factory = factory;
		this.code = code;
	}

	public final AesCipherFactory factory;
	public final int code;
}
