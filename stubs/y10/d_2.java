/* Stand-in for an obfuscated class of the BidMachine SDK build (not served): a click callback wrapper. */
package y10;

/** Ties an ad view's callback to the callback of one click. */
public final class d_2 {
    public final e10.f_2 callback;
    public final tw.m_2 clickCallback;

    public d_2(e10.f_2 callback, tw.m_2 clickCallback) {
        this.callback = callback;
        this.clickCallback = clickCallback;
    }
}
