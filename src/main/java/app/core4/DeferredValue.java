/*
 * Provider that can exist before its real provider does. UNSET_MARKER fills the slot until then,
 * and callbacks added in the meantime are chained into callbackChain. addCallback hands the
 * provider straight to the callback when one is present, and queues the callback otherwise. It
 * does an unlocked volatile read first, then a re-check under the lock, so a provider set
 * concurrently is not missed.
 */
package app.core4;

import app.core.EmptyProvider;
import app.util2.ConsumeCallback;
import catalog.PurchaseItem;
import app.lazy.Provider2;
import app.lazy.ValueConsumer;

public final class DeferredValue implements Provider2 {

    public static final PurchaseItem FACTORY_MARKER = new PurchaseItem(21);

    // Stands in for the provider while no real one has been set.
    public static final EmptyProvider UNSET_MARKER = new EmptyProvider(6);

    public ValueConsumer callbackChain;

    /**
     * Volatile so that addCallback's unlocked fast-path read sees a provider set by another
     * thread.
     */
    public volatile Provider2 provider;

    public DeferredValue(PurchaseItem callbackChain, Provider2 provider) {
        this.callbackChain = callbackChain;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }

    public final void addCallback(ValueConsumer callback) {
        Provider2 provider = this.provider;
        Provider2 resolved;
        if (provider != UNSET_MARKER) {
            callback.accept(provider);
        } else {
            // Re-reads under the lock, because the provider may have been set since the first
            // read.
            synchronized (this) {
                provider = this.provider;
                Provider2 value;
                if (provider != UNSET_MARKER) {
                    value = provider;
                } else {
                    // Chains the new callback after the ones already waiting.
                    ValueConsumer chain = this.callbackChain;
                    this.callbackChain = new ConsumeCallback(14, chain, callback);
                    value = null;
                }
                resolved = value;
            }
            // The callback is run after the lock is released, so a slow callback does not hold it.
            if (resolved != null) {
                callback.accept(resolved);
            }
        }
    }

}
