/*
 * Single-method contract for an encoding step that acts on EncodeState.
 */
package pdf417;

import codec.EncodeState;

public interface CodewordEncoding {

    void encode(EncodeState ctx);
}
