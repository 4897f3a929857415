/* Stand-in for Moloco's VAST linear ad model (ad renderer internal, not served). */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model;

/** A linear VAST ad. */
public class y_2 {
}
