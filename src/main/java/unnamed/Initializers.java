package unnamed;

import app.logger.LogDispatcher;

import kotlin.jvm.functions.Function0;

public final class Initializers {
    /** Makes a logger that writes through the shared registry's adapters. */
    public static final Function0<LogDispatcher> LOG_DISPATCHER =
            () -> new LogDispatcher("Plugin", "", LogDispatcher.registry.adapters);
}
