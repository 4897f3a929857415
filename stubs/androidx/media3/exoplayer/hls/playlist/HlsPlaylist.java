// Stand-in for media3-exoplayer-hls (not served here): the playlist types HlsPreloader reads.
package androidx.media3.exoplayer.hls.playlist;

/** A parsed HLS playlist; baseUri resolves the relative URIs it lists. */
public abstract class HlsPlaylist {

    public final String baseUri;

    protected HlsPlaylist(String baseUri) {
        this.baseUri = baseUri;
    }
}
