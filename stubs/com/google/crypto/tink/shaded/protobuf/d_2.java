/* Stand-in for Tink's shaded protobuf decoder registers (the obfuscated name is not in the served jar). */
package com.google.crypto.tink.shaded.protobuf;

/** Out-values of the array decoders: a the last int read, b the last long, c the nesting depth, d the last object. */
public final class d_2 {
    public int a;
    public long b;
    public int c;
    public Object d;
}
