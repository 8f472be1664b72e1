/*
 * Stores settings encrypted with AES-GCM under a 256-bit key that the constructor creates or
 * loads. Every scalar is saved as one string: a type letter plus the value's text, encrypted
 * together. A read whose letter does not match the getter's type falls back to the default.
 * String-set items are encrypted one by one with no letter. The key itself is stored unencrypted
 * as Base64 under keyName, which readAll skips.
 */
package preferences;

import android.content.SharedPreferences;
import android.util.Base64;

import app.preferences.PreferenceStore;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Settings stored AES-GCM encrypted: every value is kept as Base64 of iv + ciphertext. The
 * instance's key is made on first use and kept under keyName in the same file.
 */
public final class EncryptedPreferenceStore extends PreferenceStore {
    public final String keyName;
    private final SecretKeySpec key;

    public EncryptedPreferenceStore(SharedPreferences sharedPreferences, String keyName) {
        super(sharedPreferences);
        this.keyName = keyName;
        // The first construction on a file creates the key. Later ones decode the stored key, so
        // the same file keeps the same key.
        String stored = sharedPreferences.getString(keyName, null);
        byte[] raw;
        if (stored == null) {
            raw = new byte[32];
            new SecureRandom().nextBytes(raw);
            // commit writes synchronously, so the key is persisted before any value encrypted with
            // it can be stored.
            sharedPreferences.edit().putString(keyName, Base64.encodeToString(raw, Base64.NO_WRAP)).commit();
        } else {
            raw = Base64.decode(stored, Base64.NO_WRAP);
        }
        this.key = new SecretKeySpec(raw, "AES");
    }

    public String encrypt(String plain) {
        try {
            byte[] iv = new byte[12];
            // A fresh random 12-byte IV on every call means equal plaintexts encrypt to different
            // strings.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // Layout is the IV followed by ciphertext and a 16-byte tag. Example: "s" plus "abc"
            // is 4 bytes, which gives 12 + 4 + 16 = 32 bytes, or 44 Base64 characters.
            return Base64.encodeToString(ByteBuffer.allocate(12 + sealed.length).put(iv).put(sealed).array(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String decrypt(String encoded) {
        try {
            byte[] all = Base64.decode(encoded, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The IV is read from the first 12 bytes. A wrong key or altered data fails the tag
            // check and surfaces as IllegalStateException.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, all, 0, 12));
            return new String(cipher.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored value is the type letter and the value's text, encrypted together. */
    private String read(String key, char type) {
        String stored = sharedPreferences.getString(key, null);
        if (stored == null) {
            return null;
        }
        String plain = decrypt(stored);
        // write always prepends the letter, so plain has at least one character. Example:
        // putInt("n", 5) stores "i5", and getLong("n", 0) sees 'i' instead of 'l' and returns 0.
        return plain.charAt(0) == type ? plain.substring(1) : null;
    }

    private void write(String key, char type, String value) {
        // super.putString stores the ciphertext through the base class, bypassing this class's
        // override, which would encrypt it a second time.
        super.putString(key, encrypt(type + value));
    }

    @Override
    public String getString(String key, String defaultValue) {
        String value = read(key, 's');
        return value == null ? defaultValue : value;
    }

    @Override
    public void putString(String key, String value) {
        // A null value removes the key instead of storing anything.
        if (value == null) {
            remove(key);
        } else {
            write(key, 's', value);
        }
    }

    @Override
    public long getLong(String key, long defaultValue) {
        String value = read(key, 'l');
        return value == null ? defaultValue : Long.parseLong(value);
    }

    @Override
    public void putLong(String key, long value) {
        write(key, 'l', String.valueOf(value));
    }

    @Override
    public int getInt(String key, int defaultValue) {
        String value = read(key, 'i');
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    @Override
    public void putInt(String key, int value) {
        write(key, 'i', String.valueOf(value));
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = read(key, 'b');
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        write(key, 'b', String.valueOf(value));
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        Set<String> stored = sharedPreferences.getStringSet(key, null);
        if (stored == null) {
            return defaultValue;
        }
        Set<String> values = new LinkedHashSet<>();
        for (String item : stored) {
            // Items hold no type letter, so each item is decrypted as-is into a set that keeps the
            // stored iteration order.
            values.add(decrypt(item));
        }
        return values;
    }

    @Override
    public void putStringSet(String key, Set<String> value) {
        Set<String> sealed = new LinkedHashSet<>();
        for (String item : value) {
            sealed.add(encrypt(item));
        }
        super.putStringSet(key, sealed);
    }

    @Override
    public Map<String, Object> readAll() {
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            String key = entry.getKey();
            // The raw key entry is not encrypted, so it must be skipped before decrypting.
            if (key.equals(keyName)) {
                continue;
            }
            // String sets are decrypted item by item through getStringSet.
            if (entry.getValue() instanceof Set) {
                values.put(key, getStringSet(key, null));
                continue;
            }
            // Every other entry is taken to be a string written by write. Its first letter selects
            // the parse, and 's' or any other letter yields the text unchanged.
            String plain = decrypt((String) entry.getValue());
            String text = plain.substring(1);
            switch (plain.charAt(0)) {
                case 'l':
                    values.put(key, Long.parseLong(text));
                    break;
                case 'i':
                    values.put(key, Integer.parseInt(text));
                    break;
                case 'b':
                    values.put(key, Boolean.parseBoolean(text));
                    break;
                default:
                    values.put(key, text);
            }
        }
        return values;
    }
}
