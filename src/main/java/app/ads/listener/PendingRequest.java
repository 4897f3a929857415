package app.ads.listener;

/** A queued request for the exit recommendation list: whether it refreshes, consumes the cache, and who gets the list. */
public final class PendingRequest {

    public final boolean refresh;
    public final boolean consume;
    public final DramaListCallback callback;

    public PendingRequest(boolean refresh, boolean consume, DramaListCallback callback) {
        this.refresh = refresh;
        this.consume = consume;
        this.callback = callback;
    }
}
