/*
 * Turns bytes, decimal digit strings and text into chars whose values are code words: bytes as
 * base-900 groups, digits as base-900 chunks of up to 44 digits, and text as base-30 values packed
 * two per char across four sub-modes. Two static tables, built once, map the symbols of two
 * alphabets to their positions for the text path. Each method appends to a caller-owned
 * StringBuilder and keeps no state between calls; encodeText returns its final sub-mode so a later
 * call can start from it.
 */
package encoding;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public abstract class BaseCodec {
    /**
     * Symbol sets for text sub-modes 2 and 3; a symbol's index in its array is the value
     * encodeText emits for it.
     */
    public static final byte[] alphabetA =   {};
    public static final byte[] alphabetB = {};

    /**
     * Indexed directly by char value, so any char of 128 or more that reaches a lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final byte[] decodeTableA = new byte[128];
    public static final byte[] decodeTableB = new byte[128];

    public static final Charset charset = StandardCharsets.ISO_8859_1;

    static {
        // Every slot starts at -1, which encodeText reads as "not in this alphabet".
        Arrays.fill(decodeTableA, (byte) -1);
        for (int i = 0; i < alphabetA.length; i++) {
            byte alphaChar = alphabetA[i];
            // Only bytes 1–127 are mapped; zero and negative bytes are skipped, so their slots
            // keep -1.
            if (alphaChar > 0) {
                decodeTableA[alphaChar] = (byte) i;
            }
        }
        Arrays.fill(decodeTableB, (byte) -1);
        for (int i = 0; i < alphabetB.length; i++) {
            byte alphaChar = alphabetB[i];
            if (alphaChar > 0) {
                decodeTableB[alphaChar] = (byte) i;
            }
        }
    }

    // Each full group of six bytes becomes five base-900 values; the remaining bytes are written one per char.
    public static void encodeBytes(byte[] source, int sourceLen, int base64LookupMode, StringBuilder compressedSegments) {
        char compressionMode;
        // A single byte with mode 0 gets the first marker, a length divisible by six the second,
        // and anything else the third; e.g. lengths 1, 12 and 7 in turn.
        if (sourceLen == 1 && base64LookupMode == 0) {
            compressionMode = '\u0391';
        } else if (sourceLen % 6 == 0) {
            compressionMode = '\u039c';
        } else {
            compressionMode = '\u0385';
        }
        compressedSegments.append(compressionMode);

        int sourceIndex;
        if (sourceLen >= 6) {
            char[] encodedChars = new char[5];
            // Six bytes hold at most 2^48 - 1, below 900^5, so five base-900 digits always
            // suffice.
            for (sourceIndex = 0; sourceLen - sourceIndex >= 6; sourceIndex += 6) {
                long longValue = 0;
                for (int i = 0; i < 6; i++) {
                    // The & 0xff keeps a byte such as -1 from sign-extending and being subtracted;
                    // it adds 255 instead.
                    longValue = (longValue << 8) + (source[sourceIndex + i] & 0xff);
                }

                // Digits come out least significant first; bytes 0,0,0,0,3,133 give 3*256+133 =
                // 901, digits 1,1,0,0,0, appended reversed as 0,0,0,1,1.
                for (int i = 0; i < 5; i++) {
                    encodedChars[i] = (char) (longValue % 900);
                    longValue /= 900;
                }

                for (int i = 4; i >= 0; i--) {
                    compressedSegments.append(encodedChars[i]);
                }
            }
        } else {
            sourceIndex = 0;
        }

        // Leftover bytes, or all of them when there are fewer than six, go out one char each with
        // values 0–255; e.g. length 8 gives one group plus two raw chars.
        for (; sourceIndex < sourceLen; sourceIndex++) {
            byte sourceByte = source[sourceIndex];
            compressedSegments.append((char) (sourceByte & 0xff));
        }
    }

    /**
     * Reads length chars from start, which must all be decimal digits or BigInteger throws
     * NumberFormatException, and appends their base-900 digits most significant first; a length of
     * 0 appends nothing.
     */
    public static void decodeDigits(int start, int length, String encodedDigits, StringBuilder stringBuilder) {
        StringBuilder resultHolder = new StringBuilder((length / 3) + 1);
        BigInteger base = BigInteger.valueOf(900);
        BigInteger bigInteger = BigInteger.valueOf(0);

        int sourceIndex = 0;
        while (sourceIndex < length) {
            resultHolder.setLength(0);
            // Chunks of at most 44 digits; length 50 is handled as 44 then 6.
            int temp = Math.min(44, length - sourceIndex);

            // The leading "1" keeps leading zeros from vanishing and becomes part of the output;
            // chunk "900" becomes 1900, which yields 2 then 100.
            BigInteger number = new BigInteger("1" + encodedDigits.substring(start + sourceIndex, start + sourceIndex + temp));
            // do-while guarantees at least one digit per chunk.
            do {
                resultHolder.append((char) number.mod(base).intValue());
                number = number.divide(base);
            } while (!number.equals(bigInteger));
            int resultLength = resultHolder.length();
            for (int j = resultLength - 1; j >= 0; j--) {
                stringBuilder.append(resultHolder.charAt(j));
            }
            sourceIndex += temp;
        }
    }
    /**
     * Space counts as both lower and upper case, so which class claims it depends on which check
     * encodeText runs first.
     */
    public static boolean isLowerCaseOrSpace(char textChar) {
        return textChar == 32 || textChar >= 97 && textChar <= 122;
    }
    public static boolean isUpperCaseOrSpace(char textChar) {
        return textChar == 32 || textChar >= 65 && textChar <= 90;
    }
    // Returns the sub-mode in effect after the last character.
    public static int encodeText(CharSequence inputText, int start, int length, StringBuilder result, int startMode) {
        // Collects base-30 values in temp before packing. Sub-modes: 0 upper case, 1 lower case, 2
        // alphabet A, anything else alphabet B. The first char is read before any bound check, so
        // length should be at least 1.
        StringBuilder temp = new StringBuilder(length);
        int index = 0;

        int currentMode = startMode;
        while (true) {
            int ch = start + index;
            char currentText = inputText.charAt(ch);

            // A continue here restarts the loop without index++, so the same char is processed
            // again in the new sub-mode after a switch value.
            switch (currentMode) {
                case 0:
                    // A maps to 0 and Z to 25, space to 26; e.g. "HI " gives 7, 8, 26.
                    if (isUpperCaseOrSpace(currentText)) {
                        if (currentText == 32) {
                            temp.append((char) 26);
                        } else {
                            temp.append((char) (currentText - 65));
                        }
                        break;
                    }
                    if (isLowerCaseOrSpace(currentText)) {
                        currentMode = 1;
                        temp.append((char) 27);
                        continue;
                    }
                    if (decodeTableA[currentText] != -1) {
                        currentMode = 2;
                        temp.append((char) 28);
                        continue;
                    }
                    // 29 followed by the alphabet B value encodes one char without leaving the
                    // current sub-mode.
                    temp.append((char) 29);
                    temp.append((char) decodeTableB[currentText]);
                    break;
                case 1:
                    if (isLowerCaseOrSpace(currentText)) {
                        if (currentText == 32) {
                            temp.append((char) 26);
                        } else {
                            temp.append((char) (currentText - 97));
                        }
                        break;
                    }
                    // In lower mode, 27 before an upper-case letter covers just that letter; the
                    // sub-mode stays 1.
                    if (isUpperCaseOrSpace(currentText)) {
                        temp.append((char) 27);
                        temp.append((char) (currentText - 65));
                        break;
                    }
                    if (decodeTableA[currentText] != -1) {
                        currentMode = 2;
                        temp.append((char) 28);
                        continue;
                    }
                    temp.append((char) 29);
                    temp.append((char) decodeTableB[currentText]);
                    break;
                case 2:
                    if (decodeTableA[currentText] != -1) {
                        temp.append((char) decodeTableA[currentText]);
                        break;
                    }
                    if (isUpperCaseOrSpace(currentText)) {
                        currentMode = 0;
                        temp.append((char) 28);
                        continue;
                    }
                    if (isLowerCaseOrSpace(currentText)) {
                        currentMode = 1;
                        temp.append((char) 27);
                        continue;
                    }
                    // Switches to sub-mode 3 only when ch + 1 is below length and that following
                    // char is in alphabet B; otherwise the single-char 29 form is used.
                    if (ch + 1 < length &&
                            decodeTableB[inputText.charAt(ch + 1)] != -1) {
                        currentMode = 3;
                        temp.append((char) 25);
                        continue;
                    }
                    temp.append((char) 29);
                    temp.append((char) decodeTableB[currentText]);
                    break;
                default:
                    if (decodeTableB[currentText] != -1) {
                        temp.append((char) decodeTableB[currentText]);
                        break;
                    }
                    // A char outside alphabet B returns to sub-mode 0 via 29 and is processed
                    // again there.
                    currentMode = 0;
                    temp.append((char) 29);
                    continue;
            }
            index++;
            if (index < length)
                continue;

            // Pairs of base-30 values combine as first*30 + second; 7, 8, 26 becomes 218, then 26
            // is padded.
            int resultLength = temp.length();
            char tempChar = 0;
            for (int i = 0; i < resultLength; i++) {
                boolean odd = (i % 2) != 0;
                if (odd) {
                    tempChar = (char) (tempChar * 30 + temp.charAt(i));
                    result.append(tempChar);
                } else {
                    tempChar = temp.charAt(i);
                }
            }
            // An odd count is padded with 29, so the trailing 26 above becomes 26*30+29 = 809.
            if (resultLength % 2 != 0) {
                result.append((char)(tempChar * 30 + 29));
            }
            // The sub-mode after the last char, for a caller that continues text in a later call.
            return currentMode;
        }
    }
}
