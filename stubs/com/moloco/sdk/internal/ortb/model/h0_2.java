/* Stand-in for an obfuscated class of the Moloco SDK build (not served): an OpenRTB button setting. */
package com.moloco.sdk.internal.ortb.model;

public final class h0_2 {
}
