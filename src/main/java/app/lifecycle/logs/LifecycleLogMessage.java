/*
 * Builds a tag-prefixed log header naming one lifecycle callback of the LifecycleTaggedHolder
 * owner, chosen by the kind passed to the constructor and produced only when invoke is called.
 */
package app.lifecycle.logs;

import functions.MessageSupplier;

import text.StringUtils;

public final class LifecycleLogMessage implements MessageSupplier {
    public final int kind;
    public final LifecycleTaggedHolder owner;

    public LifecycleLogMessage(LifecycleTaggedHolder obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        LifecycleTaggedHolder obj = this.owner;
        // Kinds 0 and 1 both give onStop, and kinds 5 and 6 both give onStart; 2 is resume, 3
        // pause and 4 create. Every other value, negatives included, gives onDestroy. With tag "T"
        // and kind 3 the result is "T onPause() : ".
        switch (i) {
            case 0:
                return StringUtils.concat(new StringBuilder(), obj.tag, " onStop() : ");
            case 1:
                return StringUtils.concat(new StringBuilder(), obj.tag, " onStop() : ");
            case 2:
                return StringUtils.concat(new StringBuilder(), obj.tag, " onResume() : ");
            case 3:
                return StringUtils.concat(new StringBuilder(), obj.tag, " onPause() : ");
            case 4:
                return StringUtils.concat(new StringBuilder(), obj.tag, " onCreate() : ");
            case 5:
                return StringUtils.concat(new StringBuilder(), obj.tag, " onStart() : ");
            case 6:
                return StringUtils.concat(new StringBuilder(), obj.tag, " onStart() : ");
            default:
                return StringUtils.concat(new StringBuilder(), obj.tag, " onDestroy() : ");
        }
    }
}
