// Stands in for a Moloco SDK bid model (Moloco SDK, not served).
package com.moloco.sdk.internal.ortb.model;

public final class d_2 {
}
