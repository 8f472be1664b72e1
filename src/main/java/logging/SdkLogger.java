package logging;

/** A logger that a helper may be given. */
public final class SdkLogger {
}
