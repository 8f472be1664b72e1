package tracing;

/** Names of trace sections. */
public final class TraceSection {
    private static final int MAX_SECTION_NAME_LENGTH = 127;

    private TraceSection() {
    }

    /** The name, cut to the 127 characters that a trace section can hold. */
    public static String sectionName(String name) {
        return name.length() <= MAX_SECTION_NAME_LENGTH ? name : name.substring(0, MAX_SECTION_NAME_LENGTH);
    }
}
