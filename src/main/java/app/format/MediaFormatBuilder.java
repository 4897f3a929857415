package app.format;

import java.util.List;

/** Collects the fields of a MediaFormat. */
public class MediaFormatBuilder {
    public String id;
    public String sampleMimeType;
    public int selectionFlags;
    public String language;
    public int accessibilityChannel = -1;
    public List<byte[]> initializationData;
    /** Offset added to sample times that are relative; Long.MAX_VALUE when they are absolute. */
    public long subsampleOffsetUs = Long.MAX_VALUE;
}
