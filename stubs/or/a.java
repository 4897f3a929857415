/* Stand-in for an obfuscated class of the Moloco SDK build (not served): a click result handler. */
package or;

public final class a {
    public final tw.m_2 clickCallback;
    public final int kind;

    public a(tw.m_2 clickCallback, int kind) {
        this.clickCallback = clickCallback;
        this.kind = kind;
    }
}
