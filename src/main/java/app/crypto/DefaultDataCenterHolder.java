/*
 * Encrypts and decrypts byte arrays with a symmetric key that is created once, stored in wrapped
 * form and cached in memory. Both encrypt and decrypt fetch the key through the synchronized
 * secretKey. On its first call secretKey either unwraps the stored copy or makes and stores a new
 * key, so that call may touch the key store and preferences. Subclasses change the cipher, IV
 * length, parameter spec and preference name through four overridable hooks. Encrypt and decrypt
 * must see the same hooks for data to round-trip.
 */
package app.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Storage cipher, AES/CBC with a 16-byte IV unless a subclass says otherwise. The AES key is kept
 * in preferences under encodedKey(), wrapped with an RSA key pair of the Android key store.
 */
public class DefaultDataCenterHolder {
    public static final String KEY_PREFERENCES = "SecureStorageKeys";

    public final Context context;
    public final RsaCipherSpec keyCipher;
    private final SecureRandom random = new SecureRandom();
    private Key secretKey;

    public DefaultDataCenterHolder(Context context, RsaCipherSpec keyCipher) {
        this.context = context;
        this.keyCipher = keyCipher;
    }

    /**
     * A subclass that returns a different name keeps a separate key in the same preferences file,
     * so changing the name makes a new key and leaves data already stored unreadable.
     */
    public String encodedKey() {
        return "SecureStorageAesCbcKey";
    }

    public Cipher newCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        return AesCipherSpec.AES_CBC_PKCS7Padding.factory.newCipher();
    }

    public int ivLength() {
        return 16;
    }

    public AlgorithmParameterSpec newParameterSpec(byte[] iv) {
        return new IvParameterSpec(iv);
    }

    /** Returns the IV followed by the ciphertext. */
    public byte[] encrypt(byte[] input) throws Exception {
        byte[] iv = new byte[ivLength()];
        // A fresh random IV on each call means equal inputs give different outputs; the IV travels
        // in the clear in front of the ciphertext.
        random.nextBytes(iv);
        Cipher cipher = newCipher();
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(), newParameterSpec(iv));
        byte[] payload = cipher.doFinal(input);
        // With the CBC default, a 5-byte input pads to one 16-byte block, so the result is 16 + 16
        // = 32 bytes.
        byte[] combined = new byte[iv.length + payload.length];
        System.arraycopy(iv, 0, combined, 0, iv.length);
        System.arraycopy(payload, 0, combined, iv.length, payload.length);
        return combined;
    }

    public byte[] decrypt(byte[] input) throws Exception {
        int ivLength = ivLength();
        byte[] iv = new byte[ivLength];
        // Input shorter than the IV length makes arraycopy throw; everything after the IV is the
        // ciphertext.
        System.arraycopy(input, 0, iv, 0, ivLength);
        Cipher cipher = newCipher();
        cipher.init(Cipher.DECRYPT_MODE, secretKey(), newParameterSpec(iv));
        return cipher.doFinal(input, ivLength, input.length - ivLength);
    }

    /**
     * Synchronized so that two first calls cannot each create and store a different key.
     */
    private synchronized Key secretKey() throws Exception {
        if (secretKey != null) {
            return secretKey;
        }
        SharedPreferences preferences = context.getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE);
        KeyPair keyPair = rsaKeyPair();
        Cipher rsa = keyCipher.factory.newInstance();
        String wrapped = preferences.getString(encodedKey(), null);
        // An existing wrapped key is unwrapped with the private key; the branch below creates a
        // new key only when none is stored.
        if (wrapped != null) {
            rsa.init(Cipher.UNWRAP_MODE, keyPair.getPrivate());
            secretKey = rsa.unwrap(Base64.decode(wrapped, Base64.DEFAULT), "AES", Cipher.SECRET_KEY);
            return secretKey;
        }
        // A 16-byte raw key gives AES-128.
        byte[] raw = new byte[16];
        random.nextBytes(raw);
        secretKey = new SecretKeySpec(raw, "AES");
        rsa.init(Cipher.WRAP_MODE, keyPair.getPublic());
        // apply writes in the background, but the key is already cached in this object for later
        // calls.
        preferences.edit().putString(encodedKey(), Base64.encodeToString(rsa.wrap(secretKey), Base64.DEFAULT)).apply();
        return secretKey;
    }

    private KeyPair rsaKeyPair() throws Exception {
        // The alias is built from the package name, so every holder in the app shares one RSA
        // pair.
        String alias = context.getPackageName() + ".SecureStorageKey";
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        if (keyStore.containsAlias(alias)) {
            // Reuses the stored pair, taking its public key from the key store's certificate for
            // the alias.
            return new KeyPair(keyStore.getCertificate(alias).getPublicKey(), (PrivateKey) keyStore.getKey(alias, null));
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        // The pair allows PKCS1 and OAEP padding with SHA-1 or SHA-256, so the RSA cipher that
        // keyCipher supplies must use one of these.
        generator.initialize(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setKeySize(2048)
                .setDigests(KeyProperties.DIGEST_SHA1, KeyProperties.DIGEST_SHA256)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1, KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                .build());
        return generator.generateKeyPair();
    }
}
