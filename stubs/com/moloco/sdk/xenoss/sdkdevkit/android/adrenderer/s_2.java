// Stands in for the Moloco VAST ad show listener (Moloco SDK, not served): told of completion (skipped or not), a click, and an error.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

public interface s_2 {
    void a(boolean completed);

    void b();

    void c(Object error);
}
