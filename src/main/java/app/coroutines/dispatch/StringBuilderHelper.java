package app.coroutines.dispatch;

/** Small string-building helpers shared by reply handlers. */
public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    /** Appends the exception's message to the builder and returns the text. */
    public static String appendMessage(Throwable throwable, StringBuilder builder) {
        return builder.append(throwable.getMessage()).toString();
    }

    /** Appends the four parts in order. */
    public static void append(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    /** Appends both parts and returns the text. */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** A new builder holding both parts. */
    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /** Appends the value and the separator and returns the text. */
    public static String appendToString(StringBuilder builder, boolean value, String separator) {
        return builder.append(value).append(separator).toString();
    }
}
