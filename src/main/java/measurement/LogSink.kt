package measurement

/** Where a measurement component's log lines go. */
interface LogSink
