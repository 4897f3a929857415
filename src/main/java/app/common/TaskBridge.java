package app.common;

/**
 * Hands results on to the object that owns the work (DeepLinkCacheReader reports cached deep
 * links to the DeepLinkRouter held here).
 */
public final class TaskBridge {
    public final Object owner;

    public TaskBridge(Object owner) {
        this.owner = owner;
    }
}
