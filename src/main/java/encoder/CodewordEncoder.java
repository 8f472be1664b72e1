package encoder;

import codec.EncodeState;

import pdf417.CodewordEncoding;
import pdf417.SymbolInfo;

import support.EncoderSupport;

/**
 * Data Matrix C40 encodation: three values a triplet, two codewords a triplet. Subclasses change
 * the character set and the encodation code.
 */
public class CodewordEncoder implements CodewordEncoding {
    public static final char UNLATCH = '\u00fe';

    public final int kind;

    public CodewordEncoder(int kind) {
        this.kind = kind;
    }

    /** The encodation code: 1 for C40. */
    public int getCodeSize() {
        return EncoderSupport.C40;
    }

    @Override
    public void encode(EncodeState ctx) {
        StringBuilder sb = new StringBuilder();
        while (ctx.hasMoreCharacters()) {
            char c = ctx.getCurrentChar();
            ctx.pos++;
            int lastCharSize = encodeChar(c, sb);
            int count = ctx.getCodewordCount() + (sb.length() / 3) * 2;
            ctx.updateSymbolInfo(count);
            int available = ((SymbolInfo) ctx.symbolInfo).dataCapacity - count;
            if (!ctx.hasMoreCharacters()) {
                // a last triplet with a single value is avoided by giving characters back to ASCII
                StringBuilder removed = new StringBuilder();
                if (sb.length() % 3 == 2 && available != 2) {
                    lastCharSize = backtrack(ctx, sb, removed, lastCharSize);
                }
                while (sb.length() % 3 == 1 && (lastCharSize > 3 || available != 1)) {
                    lastCharSize = backtrack(ctx, sb, removed, lastCharSize);
                }
                break;
            }
            if (sb.length() % 3 == 0
                    && EncoderSupport.lookAheadTest(ctx.message, ctx.pos, getCodeSize()) != getCodeSize()) {
                ctx.newEncoding = EncoderSupport.ASCII;
                break;
            }
        }
        finish(ctx, sb);
    }

    private int backtrack(EncodeState ctx, StringBuilder sb, StringBuilder removed, int lastCharSize) {
        sb.setLength(sb.length() - lastCharSize);
        ctx.pos--;
        int size = encodeChar(ctx.getCurrentChar(), removed);
        ctx.resetSymbolInfo();
        return size;
    }

    /** Appends the C40 values of c and returns how many. */
    public int encodeChar(char c, StringBuilder sb) {
        if (c == ' ') {
            sb.append('\3');
        } else if (c >= '0' && c <= '9') {
            sb.append((char) (c - '0' + 4));
        } else if (c >= 'A' && c <= 'Z') {
            sb.append((char) (c - 'A' + 14));
        } else if (c < ' ') {
            sb.append('\0').append(c);
            return 2;
        } else if (c <= '/') {
            sb.append('\1').append((char) (c - '!'));
            return 2;
        } else if (c <= '@') {
            sb.append('\1').append((char) (c - ':' + 15));
            return 2;
        } else if (c <= '_') {
            sb.append('\1').append((char) (c - '[' + 22));
            return 2;
        } else if (c <= '\u007f') {
            sb.append('\2').append((char) (c - '`'));
            return 2;
        } else {
            // upper shift, then the value of c - 128
            sb.append("\1\u001e");
            return 2 + encodeChar((char) (c - 128), sb);
        }
        return 1;
    }

    /** Packs the first three values of sb into two codewords and removes them. */
    public static void writeTriplet(EncodeState ctx, StringBuilder sb) {
        int v = 1600 * sb.charAt(0) + 40 * sb.charAt(1) + sb.charAt(2) + 1;
        ctx.writeCodewords(new String(new char[]{(char) (v / 256), (char) (v % 256)}));
        sb.delete(0, 3);
    }

    /** End of data: writes what is left and unlatches where the symbol isn't full. */
    public void finish(EncodeState ctx, StringBuilder sb) {
        int count = ctx.getCodewordCount() + (sb.length() / 3) * 2;
        int rest = sb.length() % 3;
        ctx.updateSymbolInfo(count);
        int available = ((SymbolInfo) ctx.symbolInfo).dataCapacity - count;
        if (rest == 2) {
            sb.append('\0');
            while (sb.length() >= 3) writeTriplet(ctx, sb);
            if (ctx.hasMoreCharacters()) ctx.insertEndOfData(UNLATCH);
        } else if (available == 1 && rest == 1) {
            while (sb.length() >= 3) writeTriplet(ctx, sb);
            if (ctx.hasMoreCharacters()) ctx.insertEndOfData(UNLATCH);
            // the last character goes in ASCII
            ctx.pos--;
        } else if (rest == 0) {
            while (sb.length() >= 3) writeTriplet(ctx, sb);
            if (available > 0 || ctx.hasMoreCharacters()) ctx.insertEndOfData(UNLATCH);
        } else {
            throw new IllegalStateException("Unexpected case: " + rest + " values left, " + available + " codewords free");
        }
        ctx.newEncoding = EncoderSupport.ASCII;
    }
}
