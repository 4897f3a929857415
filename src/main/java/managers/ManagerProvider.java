package managers;

/** Provides the manager over the scoped provider of repository, settings and component. */
public final class ManagerProvider {
    public final Object combinedProvider;

    public ManagerProvider(Object combinedProvider) {
        this.combinedProvider = combinedProvider;
    }
}
