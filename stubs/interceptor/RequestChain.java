// Stands in for the bundled image loader's interceptor chain (coil internals in this form, not served): whether the placeholder came from the cache.
package interceptor;

public final class RequestChain {
    public final boolean cached;

    public RequestChain(boolean cached) {
        this.cached = cached;
    }
}
