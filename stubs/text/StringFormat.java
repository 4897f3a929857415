// Stands in for BidMachine's name normalising helper (BidMachine SDK, not served): lower case, trimmed.
package text;

import java.util.Locale;

public final class StringFormat {
    private StringFormat() {
    }

    public static String normalize(String value) {
        return value == null ? null : value.trim().toLowerCase(Locale.ENGLISH);
    }
}
