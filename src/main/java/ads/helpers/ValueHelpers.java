package ads.helpers;

/**
 * Small helpers for building values and log text.
 */
public final class ValueHelpers {

    private ValueHelpers() {
    }

    /** A builder holding the three parts in order: ("a", "b", "c") gives "abc". */
    public static StringBuilder newBuilderConcat(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    /** The number goes last: ("a", "b", 3) gives "ab3". */
    public static String concatWithInt(int value, String prefix, String suffix) {
        return prefix + suffix + value;
    }

    /** The error for the next element of a collection that may hold none (see CastErrors). */
    public static ClassCastException unexpectedElement(java.util.Iterator<?> iterator) {
        return kotlinhelpers.CastErrors.fromIterator(iterator);
    }

    /** Appends the three parts in order and returns the builder's text. */
    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }
}
