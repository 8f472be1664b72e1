package vf;

/** Log level names by level. */
public final class h_2 {
    public static final String[] b = {"NO_LOG", "ERROR", "WARN", "INFO", "DEBUG", "VERBOSE"};

    private h_2() {
    }
}
