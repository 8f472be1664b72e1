/*
 * Declares one way to obtain a javax.crypto Cipher, passing on the standard lookup failures for an
 * unknown algorithm or padding.
 */
package app.crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public interface RsaCipherFactory {
    Cipher newInstance() throws NoSuchAlgorithmException, NoSuchPaddingException;
}
