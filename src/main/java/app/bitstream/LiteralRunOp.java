/*
 * Writes a stored byte range from window as one literal run, with each header made of the 5-bit
 * code 31 and a length.
 */
package app.bitstream;

import app.bits.BitWriter;

public final class LiteralRunOp extends EncodeOp {
    public final short start, length;

    public LiteralRunOp(EncodeOp parent, int start, int length) {
        super(parent);
        this.start = (short) start;
        this.length = (short) length;
    }

    @Override
    public final void write(BitWriter writer, byte[] window) {
        for (int i = 0; i < length; i++) {
            // Runs of up to 62 bytes use 5-bit lengths split over two segments, while longer runs
            // get one 16-bit length of length - 31 before all bytes. For example, 40 bytes write
            // 31, 31 and 31 bytes, then 31, 9 and 9 bytes; 100 bytes write 31, 69 and then 100
            // bytes.
            if (i == 0 || (i == 31 && length <= 62)) {
                writer.writeBits(31, 5);
                if (length > 62) {
                    writer.writeBits(length - 31, 16);
                } else if (i == 0) {
                    writer.writeBits(Math.min(length, 31), 5);
                } else {
                    writer.writeBits(length - 31, 5);
                }
            }
            writer.writeBits(window[start + i], 8);
        }
    }

    @Override
    public final String toString() {
        // Shows the inclusive range, so start 7 and length 3 print <7::9>.
        return "<" + start + "::" + (start + length - 1) + ">";
    }
}
