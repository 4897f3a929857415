// Stands in for an obfuscated renderer error of the Moloco SDK build (not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors;

public class c_2 {
    public final String description;

    public c_2(String description) {
        this.description = description;
    }
}
