/* Stand-in for BidMachine's obfuscated protobuf log helper (BidMachine SDK, not served): b gives a message's text for the log. */
package io.bidmachine;

import com.explorestack.protobuf.MessageOrBuilder;

public final class b_2 {
    public static String b(MessageOrBuilder message) {
        return String.valueOf(message);
    }
}
