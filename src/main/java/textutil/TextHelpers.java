/*
 * Static helpers: one sums label lengths, one joins two strings around a separator.
 */
package textutil;

/** Length sums and joins for log labels. */
public final class TextHelpers {
    private TextHelpers() {
    }

    /**
     * Null text throws NullPointerException.
     */
    public static int lengthSum(int length, int separatorLength, String text) {
        return length + separatorLength + text.length();
    }

    public static String concat(String first, String separator, String second) {
        return first + separator + second;
    }
}
