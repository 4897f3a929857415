package support;

/**
 * Registration holder; screens keep a Handle field for theirs.
 */
public final class Registry {
    private Registry() {
    }

    public static final class Handle {
    }
}
