package reedsolomon;

import com.mbridge.msdk.config.component.common.express.node.k_2;

/*
 * <p><code>This class contains an implementation of a Galois Field.</code></p>
 */
public final class GaloisField {

    private static final int PRIMITIVE_ROOT_2 = 0x43;
    private static final int PRIMITIVE_ROOT_QR = 0x12D;

    // GF(2^12)
    public static final GaloisField FIELD_4096 = new GaloisField(0x1069, 4096, 1);
    // GF(2^10)
    public static final GaloisField FIELD_1024 = new GaloisField(0x409, 1024, 1);
    // GF(2^6)
    public static final GaloisField FIELD_64 = new GaloisField(PRIMITIVE_ROOT_2, 64, 1);
    // GF(2^4)
    public static final GaloisField FIELD_16 = new GaloisField(0x13, 16, 1);
    // GF(2^8)
    public static final GaloisField FIELD_256_BASE0 = new GaloisField(0x11D, 256, 0);
    public static final GaloisField FIELD_256 = new GaloisField(PRIMITIVE_ROOT_QR, 256, 1);

    public final GaloisPolynomial zero;
    public final int[] expTable;
    public final int[] logTable;
    public final int primitive; // the primitive polynomial of this field
    public final int size;   // the number of elements in this field
    public final int generatorBase;

    /**
     * <p><code>Construct a Galois Field, with a primitive-root and base
     * that you can specify.</code></p>
     *
     * @param primitive     - the number of the root, as a polynomial
     * @param size          - the size of the field
     * @param generatorBase - the base to raise the generator to in
     *                      order to get the primitive element -- this is the first consecutive
     *                      root of the generator polynomial
     */
    public GaloisField(final int primitive, final int size, final int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;

        // Builds powers of alpha = 2 by repeated doubling. Whenever a value reaches size, XOR with
        // the primitive polynomial and masking to size-1 bits bring it back into the field. In
        // GF(16) with 0x13, 8 doubles to 16, and (16 ^ 0x13) & 15 = 3, so expTable[4] = 3.
        expTable = new int[this.size];
        logTable = new int[this.size];
        int x = 1;
        for (int i = 0; i < this.size; i++) {
            expTable[i] = x;
            x <<= 1; // x = x * 2; we're assuming the generator alpha is 2
            if (x >= this.size) {
                x = (x ^ primitive) & (this.size - 1);
            }
        }
        // Stops at size-2. With a primitive polynomial, expTable[size-1] is 1 again, and including
        // it would overwrite logTable[1] = 0 with size-1.
        for (int i = 0; i < this.size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        //logTable[0] == 0 but this should never be used

        zero = new GaloisPolynomial(this, new int[]{0});
    }

    /*
     * @return product of a and b in GF(size)
     */
    public final int multiply(final int a, final int b) {
        // Zero has no logarithm. logTable[0] holds 0, which would read as alpha^0 = 1 and give a
        // non-zero product.
        if (a == 0 || b == 0) {
            return 0;
        }
        // Exponents add modulo size-1, the length of the cycle of non-zero elements. a and b must
        // lie in 0..size-1, or the table lookup throws.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    @Override
    public final String toString() {
        return k_2.j(new StringBuilder("GF(0x").append(Integer.toHexString(primitive)).append(','), size, ')');
    }
}
