// Stands in for an obfuscated name of the Facebook SDK build (not in the served facebook-core): its FacebookException.
package com.facebook;

public class k_2 extends FacebookException {
    public k_2(String message) {
        super(message);
    }

    public k_2(String message, Throwable cause) {
        super(message, cause);
    }

    public k_2(Throwable cause) {
        super(cause);
    }
}
