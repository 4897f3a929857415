package app.dispatch2;

/** String building helpers. */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** first, separator, then the number: join(3, "d1", ":") is "d1:3". */
    public static String join(int value, String first, String separator) {
        return first + separator + value;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
