/* Stand-in for Tink's shaded protobuf ProtobufList (the obfuscated name is not in the served jar). */
package com.google.crypto.tink.shaded.protobuf;

import java.util.List;

/** The list type of repeated fields. */
public interface c0_2<E> extends List<E> {
}
