/* Stand-in for BidMachine's entry class (BidMachine SDK, not served): only its log helper is called. */
package io.bidmachine;

import java.util.List;

public final class BidMachine {
    public static String f(String message, List<?> values) {
        return message + " " + values;
    }
}
