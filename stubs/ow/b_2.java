/* Stand-in for an obfuscated class of the Moloco SDK build (not served): an IAB error. */
package ow;

/** An IAB (MRAID/VAST) error: a code and a message. */
public final class b_2 {
    public final int code;
    public final String message;

    public b_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
