// Stands in for an obfuscated renderer error of the Moloco SDK (not served); its only user casts to it.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors;

public final class d_2 {
}
