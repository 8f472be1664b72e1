package pdf417;

import static org.junit.Assert.assertEquals;

import codec.EncodeState;

import org.junit.Test;

public class TextCompactionTest {

    private static String encode(int mode, String message) {
        EncodeState ctx = new EncodeState(message);
        new TextCompaction(mode).encode(ctx);
        return ctx.codewords.toString();
    }

    @Test
    public void textAndX12RunsPackTripletsIntoTwoCodewordsAndUnlatch() {
        // 1600*14 + 40*15 + 16 + 1 = 23017 = 89*256 + 233; one codeword is left free, so 254 unlatches
        assertEquals("\u0059\u00e9\u00fe", encode(0, "abc"));
        assertEquals("\u0059\u00e9\u00fe", encode(1, "ABC"));
        // "hello": the triplet "hel" is packed, "lo" goes back to ASCII after the unlatch
        EncodeState ctx = new EncodeState("hello");
        new TextCompaction(0).encode(ctx);
        assertEquals("\u0086\u002a\u00fe", ctx.codewords.toString());
        assertEquals(3, ctx.pos);
    }
}
