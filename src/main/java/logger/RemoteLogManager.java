package logger;

/**
 * Sets up the remote log adapters; the SDK's log texts name it.
 */
public final class RemoteLogManager {

    public static final RemoteLogManager INSTANCE = new RemoteLogManager();
}
