/* Stand-in for Tink's shaded protobuf InvalidProtocolBufferException (the obfuscated name is not in the served jar). */
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public class f0_2 extends IOException {
    public f0_2(String message) {
        super(message);
    }

    /** A length prefix below zero. */
    public static f0_2 h() {
        return new f0_2("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
    }

    /** A group that ended without its matching end tag. */
    public static f0_2 j() {
        return new f0_2("Failed to parse the message.");
    }

    /** A length running past the end of the input. */
    public static f0_2 k() {
        return new f0_2("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
    }
}
