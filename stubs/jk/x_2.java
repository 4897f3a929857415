/* Stand-in for an obfuscated class of an ad SDK build (not served): a load error. */
package jk;

public final class x_2 {
    public final int code;
    public final String message;

    public x_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
