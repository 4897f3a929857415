/*
 * Provider of a set built once from a set of providers. The first get calls each pending provider,
 * collects the results into a concurrent set, drops the providers and publishes the set. Every
 * call returns a read-only view of that set.
 */
package app.core4;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.lazy.Provider2;

public final class LazySet implements Provider2 {

    public volatile Set pendingProviders;

    public volatile Set values;

    @Override
    public final Object get() {
        // Double-checked: values is volatile, so a thread that sees it non-null also sees the
        // filled set.
        if (this.values == null) {
            synchronized (this) {
                if (this.values == null) {
                    Set filled = Collections.newSetFromMap(new ConcurrentHashMap<>());

                    synchronized (this) {
                        for (Provider2 provider : (Set<Provider2>) this.pendingProviders) {
                            filled.add(provider.get());
                        }

                        this.pendingProviders = null;
                        this.values = filled;
                    }
                }
            }
        }
        // Equal results from different providers collapse into one element of the returned view.
        return Collections.unmodifiableSet(this.values);
    }

}
