// Stands in for a Moloco storage reading (Moloco SDK, not served): the available and total bytes of a volume.
package com.moloco.sdk.internal.utils;

public final class d_2 {
    public final long a;
    public final long b;

    public d_2(long availableBytes, long totalBytes) {
        this.a = availableBytes;
        this.b = totalBytes;
    }
}
