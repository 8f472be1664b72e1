/*
 * Builds the tag-prefixed log header for one of three activity callbacks, picked by the kind
 * stored with the ModuleTaggedHolder owner; the text is only produced when invoke is called.
 */
package app.lifecycle.logs;

import functions.MessageSupplier;

import text.StringUtils;

public final class ActivityResumedLogMessage implements MessageSupplier {
    public final int kind;
    public final ModuleTaggedHolder owner;

    public ActivityResumedLogMessage(ModuleTaggedHolder obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        ModuleTaggedHolder obj = this.owner;
        // Kind 0 gives the resumed header and kind 1 the started header; every other value,
        // including negative ones, gives the stopped header.
        switch (i) {
            case 0:
                return StringUtils.concat(new StringBuilder(), obj.tag, " onActivityResumed() : ");
            case 1:
                return StringUtils.concat(new StringBuilder(), obj.tag, " onActivityStarted() : ");
            default:
                return StringUtils.concat(new StringBuilder(), obj.tag, " onActivityStopped() : ");
        }
    }
}
