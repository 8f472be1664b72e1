package app.logging;

/**
 * Levels for logToAll, from the least detail to the most; LogDispatcher sends ordinal + 1.
 */
public enum LogLevel {
    ERROR,
    WARN,
    INFO,
    DEBUG,
    VERBOSE
}
