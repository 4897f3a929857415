/* Stand-in for Tink's shaded protobuf MessageSchema (the obfuscated name is not in the served jar). */
package com.google.crypto.tink.shaded.protobuf;

/** A schema that can also parse a group, up to its end tag. */
public interface t0_2<T> extends b1_2<T> {
    /** Parses data from position until endGroupTag or limit; returns the position after it. */
    int E(T message, byte[] data, int position, int limit, int endGroupTag, d_2 registers) throws f0_2;
}
