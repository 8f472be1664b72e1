package app.lifecycle.logs;

/**
 * A lifecycle observer's log tag, read by LifecycleLogMessage.
 */
public class LifecycleTaggedHolder {
    public final String tag;

    public LifecycleTaggedHolder(String tag) {
        this.tag = tag;
    }
}
