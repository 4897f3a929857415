package playlist;

import loading.ResponseParser;

/**
 * Builds the parsers for HLS playlists.
 */
public interface PlaylistParserFactory {
    ResponseParser createPlaylistParser();

    ResponseParser createMediaParser(MasterPlaylist masterPlaylist, MediaPlaylist previousPlaylist);
}
