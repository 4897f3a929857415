package ads.helpers;

/**
 * Small string helpers shared by the SDK and drama code.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** Joins the parts in order; a null part is written as "null". */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** A builder holding the parts in order, for the caller to append the next value to. */
    public static StringBuilder builderOf(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** A builder holding prefix, value and separator, for the caller to append the next value to. */
    public static StringBuilder concatLong(long value, String prefix, String separator) {
        return new StringBuilder(prefix).append(value).append(separator);
    }

    /** A builder holding first, a, second, b and third, for the caller to append the next value to. */
    public static StringBuilder concatTwoInts(int a, int b, String first, String second, String third) {
        return new StringBuilder(first).append(a).append(second).append(b).append(third);
    }

    /** Lower-cases the text and raises its first char ("hELLO" gives "Hello"); null and "" stay. */
    public static String capitalizeFirst(String text) {
        if (isEmpty(text)) {
            return text;
        }
        String lower = text.toLowerCase();
        return lower.substring(0, 1).toUpperCase() + lower.substring(1);
    }

    /** Appends value then suffix to the builder and returns its whole text: (50, "%") gives "50%". */
    public static String intWithSuffix(int value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }

    public static String formatPercent(int value, String suffix, StringBuilder builder) {
        return intWithSuffix(value, suffix, builder);
    }
}
