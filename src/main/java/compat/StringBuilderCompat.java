package compat;

/**
 * Starts a StringBuilder from several parts, for log lines that append more afterwards.
 */
public final class StringBuilderCompat {
    private StringBuilderCompat() {
    }

    public static StringBuilder concat(String first, String second, String third) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }
}
