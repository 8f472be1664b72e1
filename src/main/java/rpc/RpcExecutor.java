package rpc;

import java.util.concurrent.Executor;

/** Runs the continuations of the messaging service's calls at once, on the thread that answers. */
public enum RpcExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
