/* Stand-in for an obfuscated class of the Moloco SDK build (not served): a click result handler. */
package or;

public final class c_2 {
    public final tw.m_2 clickCallback;

    public c_2(tw.m_2 clickCallback) {
        this.clickCallback = clickCallback;
    }
}
