package prompt;

/**
 * One open prompt that offers a deep-link target: the router session that opened it, its
 * sequence number within that session, and the target it offers.
 */
public final class AdEventController {
    public final String sessionId;
    public final long sequence;
    public final Object target;

    public AdEventController(String sessionId, long sequence, Object target) {
        this.sessionId = sessionId;
        this.sequence = sequence;
        this.target = target;
    }
}
