// Stands in for Moloco's ad formats (SDK not served).
package com.moloco.sdk.publisher;

public enum AdFormatType {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    NATIVE
}
