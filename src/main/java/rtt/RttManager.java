package rtt;

/**
 * Loads the real-time trigger module; status is its load state.
 */
public final class RttManager {

    public static int status;
}
