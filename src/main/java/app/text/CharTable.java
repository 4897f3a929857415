/*
 * A sixteen-entry lookup where index n gives the hex digit for n.
 */
package app.text;

/**
 * Lower-case hexadecimal digits.
 */
public final class CharTable {
    public static final char[] CHARS = "0123456789abcdef".toCharArray();

    private CharTable() {
    }
}
