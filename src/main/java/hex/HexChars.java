package hex;

/**
 * Hexadecimal digits and the shared buffer a 32-byte digest is written into as 64 hex chars.
 * Users lock the buffer.
 */
public final class HexChars {
    public static final char[] digits = "0123456789abcdef".toCharArray();
    public static final char[] buffer = new char[64];

    private HexChars() {
    }
}
