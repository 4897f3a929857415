/*
 * Returns fallback only for null text; empty text is kept as is.
 */
package strings;

/**
 * Small text helpers.
 */
public final class Texts {
    private Texts() {
    }

    public static String orDefault(String text, String fallback) {
        return text == null ? fallback : text;
    }
}
