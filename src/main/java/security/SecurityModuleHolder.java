package security;

/**
 * Loads the security module.
 */
public final class SecurityModuleHolder {

    public static final String tag = "Core_SecurityManager";
}
