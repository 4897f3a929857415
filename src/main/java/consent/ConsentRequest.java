package consent;

/** One consent request; timedOut is set when no answer came in time. */
public class ConsentRequest {
    public volatile boolean timedOut;
}
