package stores;

/** Provides the store from the graph's component provider. */
public final class StoreProvider {
    public final Object componentProvider;
    public final int kind;

    public StoreProvider(Object componentProvider, int kind) {
        this.componentProvider = componentProvider;
        this.kind = kind;
    }
}
