/* Stand-in for an obfuscated class of the Moloco SDK build (not served): a part of the countdown button. */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

public class a0_2 {
}
