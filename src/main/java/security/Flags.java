package security;

/**
 * The security module's handler, set only when that optional module is installed.
 */
public abstract class Flags {
    public static Object dataEncryptionOverride;
}
