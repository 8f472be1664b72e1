package inapp;

/**
 * The in-app module's process-wide manager.
 */
public final class InAppModuleManager {
    public static final InAppModuleManager instance = new InAppModuleManager();

    private InAppModuleManager() {
    }
}
