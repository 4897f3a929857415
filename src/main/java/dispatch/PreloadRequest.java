package dispatch;

/**
 * One start-up preload: where it shows (container, a ViewGroup), what it loads (target, a
 * PreloadTarget), and whether it was called off.
 */
public final class PreloadRequest {
    public final Object container;
    public final Object target;
    public volatile boolean cancelled;

    public PreloadRequest(Object container, Object target) {
        this.container = container;
        this.target = target;
    }
}
