// Stands in for the Moloco VAST DEC (end card) renderer (Moloco SDK, not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec;

public class b_2 {
}
