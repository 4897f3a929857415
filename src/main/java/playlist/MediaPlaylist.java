package playlist;

/**
 * An HLS media playlist: its base uri and whether it has ended.
 */
public final class MediaPlaylist {
    public final String baseUri;
    public final boolean hasEndTag;

    public MediaPlaylist(String baseUri, boolean hasEndTag) {
        this.baseUri = baseUri;
        this.hasEndTag = hasEndTag;
    }
}
