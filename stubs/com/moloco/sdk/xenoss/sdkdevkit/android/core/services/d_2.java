// Stands in for an obfuscated service value of the Moloco SDK (not served); its only user casts to it.
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services;

public final class d_2 {
}
