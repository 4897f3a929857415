package repositories;

/** Provides the repository over the graph's component and the scoped store. */
public final class RepositoryProvider {
    public final boolean flag;
    public final Object componentProvider;
    public final Object storeProvider;

    public RepositoryProvider(boolean flag, Object componentProvider, Object storeProvider) {
        this.flag = flag;
        this.componentProvider = componentProvider;
        this.storeProvider = storeProvider;
    }
}
