package app.engage;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import org.junit.Test;

public class ReedSolomonTest {

    @Test
    public void addsTheErrorCorrectionCodewordsOfAKnownMessage() {
        // "HELLO WORLD" as a version 1-M QR symbol: 16 data codewords, 10 error correction codewords
        int[] data = {32, 91, 11, 120, 209, 114, 220, 77, 67, 64, 236, 17, 236, 17, 236, 17, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        new CoreHelper(GaloisField.FIELD_256_B0).correctErrors(data, 10);
        assertArrayEquals(new int[]{196, 35, 39, 119, 235, 215, 231, 226, 93, 23}, Arrays.copyOfRange(data, 16, 26));
    }
}
