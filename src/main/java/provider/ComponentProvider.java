package provider;

/** Looks up components by name; describe and release cover the provider itself. */
public interface ComponentProvider {
    Component get(String name);

    String describe();

    void release();
}
