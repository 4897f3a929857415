package text;

/** Builds messages from parts. */
public final class Concat {
    private Concat() {
    }

    /** prefix, then value, then the closing character. */
    public static String wrap(char close, String prefix, String value) {
        return prefix + value + close;
    }
}
