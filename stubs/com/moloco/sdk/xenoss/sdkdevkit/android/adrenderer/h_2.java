// Stands in for an obfuscated ad renderer listener of the Moloco SDK build (not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2;

public interface h_2 {
    void a();

    void c(c_2 internalError);

    void v(a_2 timeoutError);

    default void m(c_2 internalError) {
        c(internalError);
    }
}
