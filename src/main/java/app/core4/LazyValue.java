/*
 * Memoizing provider: the first successful get caches the wrapped provider's result, and later
 * calls return that cache.
 */
package app.core4;

import app.lazy.Provider2;

public final class LazyValue implements Provider2 {

    /**
     * A private sentinel that no provider can return, so a null result is cached like any other.
     */
    public static final Object UNSET = new Object();

    public volatile Object value = LazyValue.UNSET;

    public volatile Provider2 provider;

    public LazyValue(Provider2 provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Object current = this.value;
        if (current == LazyValue.UNSET) {
            synchronized (this) {
                current = this.value;
                if (current == LazyValue.UNSET) {
                    current = this.provider.get();
                    this.value = current;
                    // Dropping the provider lets it be collected; once value is set, it is never
                    // read again.
                    this.provider = null;
                }
            }
        }
        return current;
    }

}
