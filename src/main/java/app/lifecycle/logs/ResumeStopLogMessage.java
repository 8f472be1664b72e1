/*
 * Produces log headers for resume, stop, start and activity-start processing, putting the owner's
 * d field, cast to String, in front of the text. The kind passed at construction picks the text,
 * which is built only when invoke runs.
 */
package app.lifecycle.logs;

import com.google.android.gms.common.api.internal.z_2;

import functions.MessageSupplier;

import text.StringUtils;

public final class ResumeStopLogMessage implements MessageSupplier {
    public final int kind;
    public final z_2 owner;

    public ResumeStopLogMessage(z_2 obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        z_2 obj = this.owner;
        switch (i) {
            case 0:
                return StringUtils.concat(new StringBuilder(), (String) obj.d, " onResume() : ");
            case 1:
                return StringUtils.concat(new StringBuilder(), (String) obj.d, " onResume() : ");
            case 2:
                // Kind 2 is the only branch that appends a value: the owner's a field is read when
                // invoke runs, so the logged number is its value then, not at construction.
                return ((String) obj.d) + " onStop() : Activity Counter: " + obj.a;
            case 3:
                return StringUtils.concat(new StringBuilder(), (String) obj.d, " onStop() : ");
            case 4:
                return StringUtils.concat(new StringBuilder(), (String) obj.d, " onStart() : ");
            case 5:
                return StringUtils.concat(new StringBuilder(), (String) obj.d, " processActivityStart() : ");
            // Kind 5 and every unmatched value give the processActivityStart header, just as kinds
            // 0 and 1 share the onResume header.
            default:
                return StringUtils.concat(new StringBuilder(), (String) obj.d, " processActivityStart() : ");
        }
    }
}
