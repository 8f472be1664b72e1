package pdf417;

import codec.EncodeState;

import encoder.CodewordEncoder;

import support.EncoderSupport;

/**
 * Triplet based character encoding.
 * Two variants are handled by this class, selected by the mode.
 */
public final class TextCompaction extends CodewordEncoder {

    public final int mode;

    public TextCompaction(int mode) {
        super(11);
        this.mode = mode;
    }

    @Override
    public final void encode(EncodeState ctx) {
        if (mode == 1) {
            StringBuilder sb = new StringBuilder();
            while (ctx.hasMoreCharacters()) {
                char c = ctx.getCurrentChar();
                ctx.pos++;
                encodeChar(c, sb);
                if (sb.length() % 3 != 0) {
                    continue;
                }
                CodewordEncoder.writeTriplet(ctx, sb);
                // leave this mode when the look-ahead picks another one
                if (EncoderSupport.lookAheadTest(ctx.message, ctx.pos, getCodeSize()) != getCodeSize()) {
                    ctx.newEncoding = 0;
                    break;
                }
            }
            finish(ctx, sb);
        } else
            super.encode(ctx);
    }

    @Override
    public final int getCodeSize() {
        return mode == 0 ? 2 : 3;
    }

    @Override
    public final int encodeChar(char c, StringBuilder sb) {

        switch (mode) {
            case 0:
                return ascii_encodeChar(c, sb);
            case 1:
            default:
                return cw_encodeChar(c, sb);
        }
    }

    private int ascii_encodeChar(char c, StringBuilder sb) {

        if (c == 0x20) {
            sb.append((char) 3); // space
        } else if (c >= 0x30 && c <= 0x39) {  // '0-9'
            sb.append((char) (c - 0x30 + 4)); // numbers
        } else if (c >= 0x61 && c <= 0x7A) {  // 'a-z'
            sb.append((char) (c - 0x61 + 14)); // Lowercase Latin
        } else if (c < 0x20) {
            sb.append('\0');
            sb.append((char) c);
            return 2;
        } else if (c >= 0x21 && c <= 0x2F) {
            sb.append('\u0001');
            sb.append((char) (c - 0x21));
            return 2;
        } else if (c >= 0x3A && c <= 0x40) {  // ':-@'
            sb.append('\u0001');
            sb.append((char) (c - 0x3A + 0x0F));
            return 2;
        } else if (c >= 0x5B && c <= 0x5F) {  // '[-_'
            sb.append('\u0001');
            sb.append((char) (c - 0x5B + 0x16));
            return 2;
        } else if (c == 0x60) {
            sb.append('\u0002');
            sb.append((char) (c - 0x60));
            return 2;
        } else if (c >= 0x41 && c <= 0x5A) {  // 'A-Z'
            sb.append('\u0002');
            sb.append((char) (c - 0x41 + 0x01)); // Uppercase Latin
            return 2;
        } else if (c >= 0x7B && c <= 0x7F) {  //'{-DEL'
            sb.append('\u0002');
            sb.append((char) (c - 0x7B + 0x1B));
            return 2;
        } else {
            sb.append("\u0001\u001e");
            return 2 + encodeChar((char) (c - 0x80), sb); // extended character
        }
        // one character
        return 1;
    }


    private int cw_encodeChar(char i, StringBuilder sb) {
        switch (i) {
            case ' ':
                sb.append((char) 3);
                return 1;
            case '>':
                sb.append((char) 2);
                return 1;
            case '\r':
                sb.append((char) 0);
                return 1;
            case '*':
                sb.append((char) 1);
                return 1;
        }
        char c = 0;
        if (i >= '0' && i <= '9') {
            c = (char) (i - 48 + 4);
        } else if (i >= 'A' && i <= 'Z') {
            c = (char) (i - 65 + 14);
        } else {
            EncoderSupport.assertUnreachable((char) i);
        }
        sb.append(c);
        return 1;
    }

    @Override
    public final void finish(EncodeState ctx, StringBuilder sb) {

        switch (mode) {
            default:
            case 0:
                super.finish(ctx, sb);
                break;

            case 1:
                ctx.updateSymbolInfo(ctx.getCodewordCount());
                final int left = ((SymbolInfo) ctx.symbolInfo).dataCapacity - ctx.getCodewordCount();
                ctx.pos -= sb.length();

                if ((ctx.message.length() - ctx.skipAtEnd - ctx.pos > 1) || left > 1 || ctx.message.length() - ctx.skipAtEnd - ctx.pos != left)
                    ctx.insertEndOfData('\u00fe');

                if (ctx.newEncoding < 0)
                    ctx.newEncoding = 0;
                break;

        }
    }
}
