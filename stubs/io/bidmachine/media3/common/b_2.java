// Stands in for the media3 Format shaded into the BidMachine SDK (not served): an immutable copy of a FormatBuilder.
package io.bidmachine.media3.common;

import ow.FormatBuilder;

public final class b_2 {
    public final String m;
    public final String n;
    public final byte[] q;
    public final long s;

    public b_2(FormatBuilder builder) {
        this.m = builder.containerMimeType;
        this.n = builder.sampleMimeType;
        this.q = builder.initializationData;
        this.s = builder.subsampleOffsetUs;
    }

    /** A builder holding this format's values. */
    public FormatBuilder a() {
        FormatBuilder builder = new FormatBuilder();
        builder.containerMimeType = m;
        builder.sampleMimeType = n;
        builder.initializationData = q;
        builder.subsampleOffsetUs = s;
        return builder;
    }
}
