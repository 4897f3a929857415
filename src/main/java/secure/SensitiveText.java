/*
 * Wraps a string as a CharSequence, passing length and character access straight to it.
 */
package secure;

/** Text that must not be logged as it is. */
public final class SensitiveText implements CharSequence {
    public final String text;

    public SensitiveText(String text) {
        this.text = text;
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        // Slices are wrapped again, so a subsequence keeps the same type.
        return new SensitiveText(text.substring(start, end));
    }

    @Override
    public String toString() {
        return text;
    }
}
