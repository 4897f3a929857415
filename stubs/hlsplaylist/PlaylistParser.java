// Stand-in for a media player library internal (renamed; not served in this form): the HLS playlist parser (media3-exoplayer-hls is not served).
package hlsplaylist;

import loadable.LoadableParser;

/** Parses playlists against a multivariant playlist and the previous media playlist. */
public class PlaylistParser implements LoadableParser {
    public final MultivariantPlaylist multivariantPlaylist;
    public final MediaPlaylist previousMediaPlaylist;

    public PlaylistParser(MultivariantPlaylist multivariantPlaylist, MediaPlaylist previousMediaPlaylist) {
        this.multivariantPlaylist = multivariantPlaylist;
        this.previousMediaPlaylist = previousMediaPlaylist;
    }
}
