package app.tasks3;

/**
 * Merged helper; kind 6 checks whether optional modules are on the class path.
 */
public final class EventRecorder {
    public final int kind;
    public final String tag;

    public EventRecorder(int kind) {
        this.kind = kind;
        this.tag = "Core_ClassUtils";
    }

    /** True when at least one of the named classes can be loaded. */
    public boolean isClassAvailable(String[] classNames) {
        for (String className : classNames) {
            try {
                Class.forName(className);
                return true;
            } catch (Throwable t) {
                // not on the class path
            }
        }
        return false;
    }
}
