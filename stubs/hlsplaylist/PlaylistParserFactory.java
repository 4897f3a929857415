// Stand-in for a media player library internal (renamed; not served in this form): the HLS playlist parser factory (media3-exoplayer-hls is not served).
package hlsplaylist;

import loadable.LoadableParser;

/** Creates playlist parsers. */
public interface PlaylistParserFactory {
    LoadableParser createPlaylistParser();

    LoadableParser createPlaylistParser(MultivariantPlaylist multivariantPlaylist, MediaPlaylist previousMediaPlaylist);
}
