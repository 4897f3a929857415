// Stand-in for a media player library internal (renamed; not served in this form): an HLS media playlist (media3-exoplayer-hls is not served).
package hlsplaylist;

/** A media playlist. */
public class MediaPlaylist {
}
