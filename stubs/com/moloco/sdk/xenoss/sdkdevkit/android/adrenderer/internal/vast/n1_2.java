// Stands in for Moloco's VAST tracker (Moloco SDK, not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

public interface n1_2 {
}
