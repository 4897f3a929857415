// Stands in for the Moloco SDK's ad data of a static ad (Moloco SDK, not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

public class k_2 {
}
