package jsonio;

/** How much the shared buffer pool may keep. */
public final class PoolLimits {
    public static final int maxTotalBytes = 2 * 1024 * 1024;

    private PoolLimits() {
    }
}
