/* Stand-in for Tink's shaded protobuf message Schema (the obfuscated name is not in the served jar). */
package com.google.crypto.tink.shaded.protobuf;

/** Creates, fills and freezes messages of one type. */
public interface b1_2<T> {
    /** Freezes the message once parsed. */
    void b(T message);

    /** A new empty message. */
    T c();

    /** Parses data[position, end) into message. */
    void e(T message, byte[] data, int position, int end, d_2 registers) throws f0_2;
}
