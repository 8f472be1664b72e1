package atoms;

import media.SniffFailureResult;

/** An atom whose declared size is smaller than the bytes it must hold. */
public final class AtomTooSmallFailure implements SniffFailureResult {
    public final int atomType;
    public final int minimumAtomSize;
    public final long atomSize;

    public AtomTooSmallFailure(int atomType, int minimumAtomSize, long atomSize) {
        this.atomType = atomType;
        this.minimumAtomSize = minimumAtomSize;
        this.atomSize = atomSize;
    }
}
