package app.lifecycle.logs;

/**
 * An activity callback handler's log tag, read by ActivityResumedLogMessage.
 */
public class ModuleTaggedHolder {
    public final String tag;

    public ModuleTaggedHolder(String tag) {
        this.tag = tag;
    }
}
