package media;

/**
 * Parses CSS colours (names, #rgb, #rrggbb, #rrggbbaa, rgb() and rgba()) into ARGB ints.
 */
public final class ColorParser {
    private ColorParser() {
    }

    /** alphaLast tells that a #rrggbbaa colour has its alpha last, as CSS writes it. */
    public static int parseCssColor(String value, boolean alphaLast) {
        if (alphaLast) {
            return androidx.media3.common.util.ColorParser.parseCssColor(value);
        }
        return androidx.media3.common.util.ColorParser.parseTtmlColor(value);
    }
}
