package unnamed;

import functions.MessageSupplier;

/** The texts that ShutdownHandler logs when the app goes to the background. */
public final class LogMessages {
    public static final MessageSupplier onShutdown = () -> "Core_ShutdownHandler onAppBackground() : ";
    public static final MessageSupplier onExecutorShutdown = () -> "Core_ShutdownHandler shutdownExecutor() : Shutting down the executor";
    public static final MessageSupplier onShutdownError = () -> "Core_ShutdownHandler onAppBackground() : ";
}
