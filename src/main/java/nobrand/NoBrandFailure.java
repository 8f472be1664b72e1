package nobrand;

import media.SniffFailureResult;

/** The stream declared no supported brand. */
public final class NoBrandFailure implements SniffFailureResult {
    public static final NoBrandFailure INSTANCE = new NoBrandFailure();

    private NoBrandFailure() {
    }
}
