package imagedecode;

import java.io.FilterInputStream;
import java.io.InputStream;

/** A buffered stream over a reusable buffer; bytes within markLimit of the mark can be read again. */
public class RecyclableBufferedInputStream extends FilterInputStream {
    public volatile byte[] buf;
    public int markLimit;

    public RecyclableBufferedInputStream(InputStream in, byte[] buf) {
        super(in);
        this.buf = buf;
    }
}
