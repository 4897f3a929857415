package playlist;

/**
 * An HLS multivariant playlist: the base uri its variants resolve against.
 */
public final class MasterPlaylist {
    public final String baseUri;

    public MasterPlaylist(String baseUri) {
        this.baseUri = baseUri;
    }
}
