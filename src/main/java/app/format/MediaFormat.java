/*
 * Describes one media track. The constructor copies the builder's fields and puts an empty list in
 * place of null initialization data, so readers never need a null check. buildUpon goes the other
 * way and loads a fresh builder with every field, so a changed copy can be made and passed back to
 * the constructor.
 */
package app.format;

import java.util.Collections;
import java.util.List;

/** The format of a media track. */
public class MediaFormat {
    public final String id;
    public final String sampleMimeType;
    public final int selectionFlags;
    public final String language;
    public final int accessibilityChannel;
    public final List<byte[]> initializationData;
    public final long subsampleOffsetUs;

    public MediaFormat(MediaFormatBuilder builder) {
        id = builder.id;
        sampleMimeType = builder.sampleMimeType;
        selectionFlags = builder.selectionFlags;
        language = builder.language;
        accessibilityChannel = builder.accessibilityChannel;
        // For example, a builder left with null initializationData yields a format whose list is
        // empty, not null.
        initializationData = builder.initializationData == null
                ? Collections.<byte[]>emptyList() : builder.initializationData;
        subsampleOffsetUs = builder.subsampleOffsetUs;
    }

    /** A builder holding this format's fields, to make a changed copy. */
    public MediaFormatBuilder buildUpon() {
        MediaFormatBuilder builder = new MediaFormatBuilder();
        builder.id = id;
        builder.sampleMimeType = sampleMimeType;
        builder.selectionFlags = selectionFlags;
        builder.language = language;
        builder.accessibilityChannel = accessibilityChannel;
        // The builder gets the same list object, not a copy of its byte arrays.
        builder.initializationData = initializationData;
        builder.subsampleOffsetUs = subsampleOffsetUs;
        return builder;
    }
}
