// Stand-in for a Moloco SDK internal (Moloco is not served here): holds the provider (c) a load was started for.
package com.moloco.sdk.internal.publisher;

public final class e0_2 {
    public Object c;
}
