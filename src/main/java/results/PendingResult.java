package results;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/** A call of the Dart side still to be answered: the answer map being filled, and where it goes. */
public final class PendingResult {
    public final Map<String, Object> response = new HashMap<>();
    public final MethodChannel.Result result;

    public PendingResult(MethodChannel.Result result) {
        this.result = result;
    }
}
