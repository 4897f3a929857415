// Stands in for the Moloco media stream status (Moloco SDK, not served): complete (c_2), failed (d_2) or in progress (e_2).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

public abstract class g_2 {
}
