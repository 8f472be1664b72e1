/*
 * The contract every log sink implements. LogDispatcher calls isLoggable for a level and calls
 * write only when it returns true.
 */
package app.logger;

import java.util.List;

public interface LogAdapter {
    boolean isLoggable(int logLevel);

    void write(int logLevel, String tag, String subTag, String message, List messageTemplate, Throwable throwable);
}
