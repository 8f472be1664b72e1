package g6;

import java.io.File;

/** Writes data of one type into a file; false when it failed. */
public interface c_2 {
    boolean f(Object data, File file, k_2 options);
}
