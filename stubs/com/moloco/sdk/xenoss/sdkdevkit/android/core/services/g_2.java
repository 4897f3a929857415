// Stands in for Moloco's click position (Moloco SDK, not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services;

public class g_2 {
}
