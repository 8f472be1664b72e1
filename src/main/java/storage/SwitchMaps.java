/*
 * Builds a switch lookup table with one slot per EncryptionMode constant. Slot 0 holds 1 and every
 * other slot holds 0, so only the constant at position 0 maps to case 1.
 */
package storage;

import encryption.EncryptionMode;

import modes.StorageMode;

public abstract class SwitchMaps {
    public static final int[] ENCRYPTION_MODE_SWITCH_MAP;

    static {
        int[] storageModeMap = new int[StorageMode.values().length];
        try {
            storageModeMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        int[] encryptionModeMap = new int[EncryptionMode.values().length];
        try {
            encryptionModeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        ENCRYPTION_MODE_SWITCH_MAP = encryptionModeMap;
    }
}
