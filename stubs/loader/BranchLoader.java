// Stand-in for the link service's loader of an app's link settings (its URI scheme and app links):
// no link service runs for this app, so every load fails and the caller keeps its defaults.
package loader;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class BranchLoader {

    public Future<Object> load(Context[] contexts) {
        CompletableFuture<Object> result = new CompletableFuture<>();
        result.completeExceptionally(new IOException("No link service is set up for " + contexts[0].getPackageName()));
        return result;
    }
}
