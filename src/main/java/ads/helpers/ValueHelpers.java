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

    /** Appends the three parts in order and returns the builder's text. */
    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }
}
