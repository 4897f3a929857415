/*
 * Memoizes a Factory's result. wrap returns an existing ScopedProvider as is, and otherwise builds
 * one that holds the UNINITIALIZED sentinel. The first get runs factory.get under the lock, stores
 * the result and drops the factory, and later calls read the volatile field without locking.
 */
package app.inject;

public final class ScopedProvider implements Provider2 {

	public static final Object UNINITIALIZED = new Object();
	public volatile Factory factory;
	public volatile Object instance;

	public static Provider2 wrap(Factory factory) {
		if ((Object) factory instanceof ScopedProvider) {
			return (Provider2) (Object) factory;
		}
		ScopedProvider provider = new ScopedProvider();
		provider.instance = UNINITIALIZED;
		provider.factory = factory;
		return provider;
	}

	@Override
	public final Object get() {
		Object v = this.instance;
		// Double-checked locking so the factory is invoked at most once.
		if (v == UNINITIALIZED) {
			synchronized (this) {
				v = this.instance;
				if (v == UNINITIALIZED) {
					v = factory.get();
					// A reentrant get from inside factory.get may already have stored a value.
					Object v2 = this.instance;
					if (v2 != UNINITIALIZED && v2 != v) {
						throw new IllegalStateException(
								"Scoped provider was invoked recursively returning different results: " + v2 + " & " + v
										+ ". This is likely due to a circular dependency.");
					}
					this.instance = v;
					this.factory = null;
				}
			}
		}
		return v;
	}
}
