/*
 * Keeps two process-wide, insertion-ordered sets in static fields, one of registered SDK names and
 * one of registered modules.
 */
package sdkinstance;

import java.util.LinkedHashSet;

public abstract class ModuleRegistry {
    public static final LinkedHashSet registeredSdkNames = new LinkedHashSet();
    public static final LinkedHashSet registeredModules = new LinkedHashSet();
}
