// Stands in for the media3 Format.Builder shaded into the BidMachine SDK (not served): the fields its callers set.
package ow;

public final class FormatBuilder {
    public String containerMimeType;
    public String sampleMimeType;
    public long subsampleOffsetUs = Long.MAX_VALUE;
    public byte[] initializationData;
}
