package app.mpeg;

import app.bytes.ByteReader;

/** Reads the system clock reference of an MPEG program stream pack header without moving on. */
public final class ScrReader {
    public static final long UNSET = -9223372036854775807L;

    private ScrReader() {
    }

    /** The 33-bit SCR base of the pack header at the reader's position, or UNSET. */
    public static long readScr(ByteReader reader) {
        if (reader.bytesLeft() < 9) {
            return UNSET;
        }
        int start = reader.position;
        byte[] b = new byte[9];
        reader.readBytes(b, 0, 9);
        reader.setPosition(start);
        if ((b[0] & 0xC4) != 0x44 || (b[2] & 0x04) != 0x04 || (b[4] & 0x04) != 0x04
                || (b[5] & 0x01) != 0x01 || (b[8] & 0x03) != 0x03) {
            return UNSET;
        }
        return (((b[0] & 0x38L) >> 3) << 30) | ((b[0] & 0x03L) << 28) | ((b[1] & 0xFFL) << 20)
                | (((b[2] & 0xF8L) >> 3) << 15) | ((b[2] & 0x03L) << 13) | ((b[3] & 0xFFL) << 5)
                | ((b[4] & 0xF8L) >> 3);
    }
}
