package app.reply;

import io.flutter.plugin.common.MethodChannel;

/** A method call's result that is answered later with the source's value at that moment. */
public final class PendingReply {
    public interface Source {
        Object getValue();
    }

    public final MethodChannel.Result result;
    public final Source source;

    public PendingReply(MethodChannel.Result result, Source source) {
        this.result = result;
        this.source = source;
    }
}
