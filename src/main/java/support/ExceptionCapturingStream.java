package support;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A stream that keeps the last read failure, so that a decoder that swallows it can still report it.
 */
public final class ExceptionCapturingStream extends FilterInputStream {
    private IOException exception;

    public ExceptionCapturingStream(InputStream in) {
        super(in);
    }

    public IOException getException() {
        return exception;
    }

    @Override
    public int read() throws IOException {
        try {
            return super.read();
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            return super.read(buffer, offset, length);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }
}
