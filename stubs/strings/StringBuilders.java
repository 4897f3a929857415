// Stands in for the Kotlin string-template helper as the bundled player library names it (not served in this form).
package strings;

public final class StringBuilders {
    private StringBuilders() {
    }

    /** prefix + value + suffix, open for more appends. */
    public static StringBuilder start(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
