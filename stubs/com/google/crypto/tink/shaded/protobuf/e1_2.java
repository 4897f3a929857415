/* Stand-in for Tink's shaded protobuf UnknownFieldSetLite (the obfuscated name is not in the served jar). */
package com.google.crypto.tink.shaded.protobuf;

import java.util.ArrayList;
import java.util.List;

/** Fields a message did not know, kept as tag and value in the order read. */
public final class e1_2 {
    public final List<Integer> tags = new ArrayList<>();
    public final List<Object> objects = new ArrayList<>();

    public static e1_2 c() {
        return new e1_2();
    }

    /** Stores one field: a Long (varint, fixed64), Integer (fixed32), j_2 (bytes) or e1_2 (group). */
    public void d(int tag, Object value) {
        tags.add(tag);
        objects.add(value);
    }
}
