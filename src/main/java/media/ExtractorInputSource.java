package media;

import java.io.IOException;

/**
 * A media stream read ahead without consuming it: peeks advance a peek position from which later
 * peeks go on.
 */
public interface ExtractorInputSource {
    /** The stream's length in bytes, or -1 when unknown. */
    long getLength();

    long getPeekPosition();

    /** Returns false if the input ends before the first byte and allowEndOfInput is true. */
    boolean peekFullyOrEnd(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    void peekFully(byte[] target, int offset, int length) throws IOException;

    void advancePeekPosition(int length) throws IOException;
}
