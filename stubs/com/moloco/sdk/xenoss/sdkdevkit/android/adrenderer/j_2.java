// Stands in for an obfuscated template-ad listener of the Moloco SDK build (not served): skip shown, close and error.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2;

public interface j_2 {
    void a();

    void b();

    void c(c_2 internalError);
}
