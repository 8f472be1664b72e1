/*
 * Holds one constant, the log tag string, and no behavior.
 */
package preview;

public final class TestInAppDisplayer {

    public final String tag = "InApp_9.1.1_TestInAppDisplayer";
}
