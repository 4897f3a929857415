// Stands in for a Moloco VAST ad event (Moloco SDK, not served): a b_2 constant, a_2.a or a c_2 error.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad;

public interface d_2 {
}
