// Stands in for Firebase Sessions' settings (firebase-sessions, not served): the local and the remote settings source, local first.
package sessions;

public final class SessionPair {
    public final SessionSource local;
    public final SessionSource remote;

    public SessionPair(SessionSource local, SessionSource remote) {
        this.local = local;
        this.remote = remote;
    }
}
