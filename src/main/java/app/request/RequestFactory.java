/*
 * Creates AdAdapter objects keyed by an int, all sharing one static TimeoutHelper.
 */
package app.request;

import keys.IntKey;

import ads4.TimeoutHelper;

import adapter.bidmachine.AdAdapter;

public abstract class RequestFactory {
    /**
     * Built once when the class loads and shared by every adapter created here.
     */
    public static final TimeoutHelper pool = new TimeoutHelper(15);

    public static AdAdapter createRequest(int i, ValueSupplier valueSupplier) {
        IntKey key = new IntKey(i);
        AdAdapter adapter = new AdAdapter(key, valueSupplier, pool);
        return adapter;
    }
}
