// Stands in for the Moloco VAST companion ad renderer (Moloco SDK, not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion;

public class g_2 {
}
