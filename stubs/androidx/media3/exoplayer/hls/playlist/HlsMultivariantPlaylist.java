// Stand-in for media3-exoplayer-hls (not served here): a multivariant playlist and its variants.
package androidx.media3.exoplayer.hls.playlist;

import android.net.Uri;

import androidx.media3.common.Format;

import java.util.List;

public final class HlsMultivariantPlaylist extends HlsPlaylist {

    /** A variant stream: its resolved URI and a format carrying its bandwidth and size. */
    public static final class Variant {
        public final Uri url;
        public final Format format;

        public Variant(Uri url, Format format) {
            this.url = url;
            this.format = format;
        }
    }

    public final List<Variant> variants;

    public HlsMultivariantPlaylist(String baseUri, List<Variant> variants) {
        super(baseUri);
        this.variants = variants;
    }
}
