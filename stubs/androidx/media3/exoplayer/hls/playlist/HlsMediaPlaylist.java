// Stand-in for media3-exoplayer-hls (not served here): a media playlist, its segments in order.
package androidx.media3.exoplayer.hls.playlist;

import java.util.List;

public final class HlsMediaPlaylist extends HlsPlaylist {

    /** One media segment: its URI as written, an optional byte range (length -1: none), and the
     *  initialization segment that applies to it, if any. */
    public static final class Segment {
        public final String url;
        public final long byteRangeOffset;
        public final long byteRangeLength;
        public final Segment initializationSegment;

        public Segment(String url, long byteRangeOffset, long byteRangeLength, Segment initializationSegment) {
            this.url = url;
            this.byteRangeOffset = byteRangeOffset;
            this.byteRangeLength = byteRangeLength;
            this.initializationSegment = initializationSegment;
        }
    }

    /** An X- attribute the playlist's author defined, by its name. */
    public static final class ClientDefinedAttribute {
        public final String name;

        public ClientDefinedAttribute(String name) {
            this.name = name;
        }
    }

    /** An interstitial's attributes are kept in the order of their names. */
    public static final class Interstitial {
        public static int a(ClientDefinedAttribute first, ClientDefinedAttribute second) {
            return first.name.compareTo(second.name);
        }
    }

    public final List<Segment> segments;

    public HlsMediaPlaylist(String baseUri, List<Segment> segments) {
        super(baseUri);
        this.segments = segments;
    }
}
