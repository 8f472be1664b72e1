package duration;

import media.ParsableByteArray;
import media.TimestampAdjuster;

/** Reads the system clock reference of an MPEG-2 program stream pack header. */
public final class PsDurationReader {
    private PsDurationReader() {
    }

    /**
     * The 33-bit clock reference of the pack header at the buffer's position, which is left
     * unchanged, or TIME_UNSET when the header is short or its marker bits are wrong.
     */
    public static long readScrValueFromPack(ParsableByteArray packetBuffer) {
        int originalPosition = packetBuffer.getPosition();
        if (packetBuffer.bytesLeft() < 9) {
            return TimestampAdjuster.TIME_UNSET;
        }
        byte[] b = new byte[9];
        packetBuffer.readBytes(b, 0, b.length);
        packetBuffer.setPosition(originalPosition);
        // MPEG-2 pack header: '01', SCR[32..30], marker, SCR[29..15], marker, SCR[14..0], marker.
        if ((b[0] & 0xC4) != 0x44 || (b[2] & 0x04) != 0x04 || (b[4] & 0x04) != 0x04
                || (b[5] & 0x01) != 0x01 || (b[8] & 0x03) != 0x03) {
            return TimestampAdjuster.TIME_UNSET;
        }
        return ((b[0] & 0x38L) >> 3) << 30
                | (b[0] & 0x03L) << 28
                | (b[1] & 0xFFL) << 20
                | ((b[2] & 0xF8L) >> 3) << 15
                | (b[2] & 0x03L) << 13
                | (b[3] & 0xFFL) << 5
                | (b[4] & 0xF8L) >> 3;
    }
}
