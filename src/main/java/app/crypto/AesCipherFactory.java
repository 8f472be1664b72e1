/*
 * Returns a Cipher, throwing when its algorithm or padding is unavailable.
 */
package app.crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public interface AesCipherFactory {
    Cipher newCipher() throws NoSuchAlgorithmException, NoSuchPaddingException;
}
