/*
 * Holds a fixed bit pattern in the op chain and writes value in bitCount bits when the chain is
 * emitted; both numbers are narrowed to short on construction.
 */
package app.bitstream;

import app.bits.BitWriter;

public final class BitsOp extends EncodeOp {
    public final short value;
    public final short bitCount;

    public BitsOp(EncodeOp parent, int value, int bitCount) {
        super(parent);
        this.value = (short) value;
        this.bitCount = (short) bitCount;
    }

    @Override
    public final void write(BitWriter writer, byte[] window) {
        writer.writeBits(value, bitCount);
    }

    @Override
    public final String toString() {
        // Setting bit bitCount above the masked value and dropping the leading digit zero-pads to
        // bitCount digits: value 5 with 5 bits gives 100101, shown as <00101>.
        return "<" + Integer.toBinaryString((1 << bitCount) | (value & ((1 << bitCount) - 1) | (1 << bitCount))).substring(1) + ">";
    }
}
