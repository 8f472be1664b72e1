/*
 * lookAheadTest adds up, character by character from startpos, an estimated codeword cost for each
 * of the six modes that the constants number. The current mode starts at zero and every other mode
 * at its latch cost. Once four or more characters are read, it returns early when one mode is
 * clearly cheaper after rounding up. At the end of the message, ASCII wins any tie and C40 takes
 * ties among the other modes.
 */
package support;

/** Data Matrix encodation choice: the look-ahead test of ISO/IEC 16022. */
public final class EncoderSupport {
    public static final int ASCII = 0;
    public static final int C40 = 1;
    public static final int TEXT = 2;
    public static final int X12 = 3;
    public static final int EDIFACT = 4;
    public static final int BASE256 = 5;

    private EncoderSupport() {
    }

    /**
     * Throws for a character that no mode can encode, quoting it with its hex code.
     */
    public static void assertUnreachable(char c) {
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + Integer.toHexString(c) + ')');
    }

    /** Returns the encodation that encodes msg from startpos in the fewest codewords. */
    public static int lookAheadTest(CharSequence msg, int startpos, int currentMode) {
        // Nothing is left to encode, so the current mode is kept.
        if (startpos >= msg.length()) {
            return currentMode;
        }
        float[] costs;
        if (currentMode == ASCII) {
            // Staying in ASCII costs nothing, and latching to another mode costs about one
            // codeword.
            costs = new float[]{0, 1, 1, 1, 1, 1.25f};
        } else {
            // From another mode, ASCII costs 1 and other modes cost 2, and then the current mode's
            // own slot is set to zero.
            costs = new float[]{1, 2, 2, 2, 2, 2.25f};
            costs[currentMode] = 0;
        }
        int[] counts = new int[6];
        int processed = 0;
        while (true) {
            if (startpos + processed == msg.length()) {
                int min = roundUp(costs, counts);
                if (counts[ASCII] == min) return ASCII;
                int winners = 0;
                int winner = C40;
                for (int mode : new int[]{BASE256, EDIFACT, TEXT, X12, C40}) {
                    if (counts[mode] == min) {
                        winners++;
                        if (winner == C40) winner = mode;
                    }
                }
                return winners == 1 ? winner : C40;
            }
            char c = msg.charAt(startpos + processed++);
            boolean extended = c >= 128 && c <= 255;
            if (c >= '0' && c <= '9') {
                // Digits pack two to an ASCII codeword, so each adds a half; any other character
                // first rounds up a pending half, e.g. "12A" gives 0.5, 1.0, then ceil(1.0)+1 = 2.
                costs[ASCII] += 0.5f;
            } else {
                costs[ASCII] = (float) Math.ceil(costs[ASCII]) + (extended ? 2 : 1);
            }
            // C40 and Text pack three characters into two codewords, so native characters add 2/3,
            // shifted ones 4/3, and characters 128 to 255 add 8/3.
            costs[C40] += c == ' ' || c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' ? 2f / 3 : extended ? 8f / 3 : 4f / 3;
            costs[TEXT] += c == ' ' || c >= '0' && c <= '9' || c >= 'a' && c <= 'z' ? 2f / 3 : extended ? 8f / 3 : 4f / 3;
            costs[X12] += isNativeX12(c) ? 2f / 3 : extended ? 13f / 3 : 10f / 3;
            // EDIFACT packs four characters into three codewords, so each character from ' ' to
            // '^' adds 3/4.
            costs[EDIFACT] += c >= ' ' && c <= '^' ? 3f / 4 : extended ? 17f / 4 : 13f / 4;
            costs[BASE256] += 1;
            // The +1 margins require a mode to beat the others by more than one rounded codeword
            // before it is chosen early.
            if (processed >= 4) {
                roundUp(costs, counts);
                if (counts[ASCII] < min(counts, BASE256, C40, TEXT, X12, EDIFACT)) return ASCII;
                if (counts[BASE256] < counts[ASCII] || counts[BASE256] + 1 < min(counts, C40, TEXT, X12, EDIFACT)) return BASE256;
                if (counts[EDIFACT] + 1 < min(counts, BASE256, C40, TEXT, X12, ASCII)) return EDIFACT;
                if (counts[TEXT] + 1 < min(counts, BASE256, C40, EDIFACT, X12, ASCII)) return TEXT;
                if (counts[X12] + 1 < min(counts, BASE256, C40, EDIFACT, TEXT, ASCII)) return X12;
                // X12 is left out of this minimum because C40 is compared with X12 just below.
                if (counts[C40] + 1 < min(counts, ASCII, BASE256, EDIFACT, TEXT)) {
                    if (counts[C40] < counts[X12]) return C40;
                    if (counts[C40] == counts[X12]) {
                        // X12 wins when a segment terminator or separator comes before a non-X12 character
                        for (int p = startpos + processed + 1; p < msg.length(); p++) {
                            char t = msg.charAt(p);
                            if (t == '\r' || t == '*' || t == '>') return X12;
                            if (!isNativeX12(t)) break;
                        }
                        return C40;
                    }
                }
            }
        }
    }

    private static boolean isNativeX12(char c) {
        return c == '\r' || c == '*' || c == '>' || c == ' ' || c >= '0' && c <= '9' || c >= 'A' && c <= 'Z';
    }

    private static int roundUp(float[] costs, int[] counts) {
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < 6; i++) {
            // Rounds each running cost up to whole codewords in counts and returns the smallest
            // count; e.g. 2.25 becomes 3.
            counts[i] = (int) Math.ceil(costs[i]);
            min = Math.min(min, counts[i]);
        }
        return min;
    }

    /**
     * Smallest count among the listed modes only.
     */
    private static int min(int[] counts, int... modes) {
        int min = Integer.MAX_VALUE;
        for (int mode : modes) min = Math.min(min, counts[mode]);
        return min;
    }
}
