package deeplink;

/** An attribution request and the session it belongs to. */
public class AttributionRequest {
    /** The session: the router that asked for attribution. */
    public static class Session {
        public final Object router;

        public Session(Object router) {
            this.router = router;
        }
    }

    public final Session session;

    public AttributionRequest(Session session) {
        this.session = session;
    }
}
