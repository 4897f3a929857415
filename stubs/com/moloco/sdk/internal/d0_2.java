// Stands in for an obfuscated internal error of the Moloco SDK build (not served).
package com.moloco.sdk.internal;

public class d0_2 {
    public final String description;

    public d0_2(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
