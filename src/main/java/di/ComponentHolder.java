package di;

/** The parts a repository is built from. */
public class ComponentHolder {
    public final Object store;
    public final Object client;

    public ComponentHolder(Object store, Object client) {
        this.store = store;
        this.client = client;
    }
}
