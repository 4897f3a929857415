package text;

import java.util.Locale;

/** Case changes that do not depend on the device's language. */
public final class AsciiCase {
    private AsciiCase() {
    }

    public static String toUpperCase(String text) {
        return text == null ? null : text.toUpperCase(Locale.US);
    }
}
