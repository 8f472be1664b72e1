package app.util;

/** Character tables for hex output. */
public final class CharTables {
    public static final char[] chars = "0123456789abcdef".toCharArray();

    private CharTables() {
    }
}
