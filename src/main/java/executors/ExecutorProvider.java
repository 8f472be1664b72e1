package executors;

import java.util.concurrent.ExecutorService;

import sdk.SdkUtils;

/**
 * The shared executor for short work that has no instance's task handler.
 */
public final class ExecutorProvider {
    public static ExecutorService executor() {
        return SdkUtils.executor;
    }
}
