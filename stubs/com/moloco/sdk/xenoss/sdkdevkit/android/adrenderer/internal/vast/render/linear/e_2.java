// Stands in for the Moloco VAST linear ad renderer (Moloco SDK, not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear;

public class e_2 {
}
