package session;

/**
 * The playback session that statistics are counted for.
 */
public final class SessionInfo {
    public final String id;

    public SessionInfo(String id) {
        this.id = id;
    }
}
