// Stands in for the Moloco SDK's VAST linear creative (Moloco SDK, not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model;

public class i0_2 {
}
