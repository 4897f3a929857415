// Stands in for the Moloco SDK's external link handler (Moloco SDK, not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

public interface z0_2 {
}
