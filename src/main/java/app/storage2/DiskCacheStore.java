package app.storage2;

/**
 * A holder of loosely typed slots that its creator fills for one request (kind 8: a purchase
 * query: holder the package name, primary the purchase token, secondary the sku group, output the
 * other package names, dirty whether device ids may stand in for a token).
 */
public final class DiskCacheStore {
    public final int kind;
    public Object holder;
    public Object primary;
    public Object secondary;
    public Object output;
    public boolean dirty;

    public DiskCacheStore(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "{holder=" + holder + ", primary=" + primary + ", secondary=" + secondary
                + ", dirty=" + dirty + "}";
    }
}
