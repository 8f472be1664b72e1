package codec;

import pdf417.SymbolInfo;

/** State of a Data Matrix high-level encoding run: the message, the position and the codewords so far. */
public final class EncodeState {
    public final String message;
    public final StringBuilder codewords;
    public int pos;
    /** The encodation to switch to, or -1 to stay. */
    public int newEncoding = -1;
    public int skipAtEnd;
    public Object symbolInfo;

    public EncodeState(String message) {
        this.message = message;
        this.codewords = new StringBuilder(message.length());
    }

    public boolean hasMoreCharacters() {
        return pos < message.length() - skipAtEnd;
    }

    public char getCurrentChar() {
        return message.charAt(pos);
    }

    public int getRemainingCharacters() {
        return message.length() - skipAtEnd - pos;
    }

    public int getCodewordCount() {
        return codewords.length();
    }

    public void writeCodewords(String values) {
        codewords.append(values);
    }

    public void insertEndOfData(char codeword) {
        codewords.append(codeword);
    }

    public void updateSymbolInfo(int length) {
        if (symbolInfo == null || length > ((SymbolInfo) symbolInfo).dataCapacity) {
            symbolInfo = SymbolInfo.lookup(length);
        }
    }

    public void resetSymbolInfo() {
        symbolInfo = null;
    }
}
