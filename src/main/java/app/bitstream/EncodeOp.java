/*
 * Links encoding steps into a chain through parent, each new op pointing at the one before it, so
 * the chain runs newest to oldest; NOP ends it with zero bits.
 */
package app.bitstream;

import app.bits.BitWriter;

public abstract class EncodeOp {
    public static final BitsOp NOP = new BitsOp(null, 0, 0);

    public final EncodeOp parent;

    public EncodeOp(EncodeOp parent) {
        this.parent = parent;
    }

    public abstract void write(BitWriter bw, byte[] src);
}
