package logging;

import io.flutter.plugin.common.MethodChannel;

/** Sends an error back to the Dart side's pending call. */
public final class ErrorLogger {
    public final MethodChannel.Result result;

    public ErrorLogger(MethodChannel.Result result) {
        this.result = result;
    }
}
