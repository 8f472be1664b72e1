package multifactor;

import java.util.HashMap;
import java.util.Map;

/**
 * The multi-factor sign-ins in progress: resolvers by the id that the Dart side knows them by,
 * and the assertions (such as TOTP) by the id they were made under.
 */
public final class MultiFactorRegistry {
    public static final Map<String, Object> resolvers = new HashMap<>();
    public static final Map<String, Object> assertions = new HashMap<>();

    private MultiFactorRegistry() {
    }
}
