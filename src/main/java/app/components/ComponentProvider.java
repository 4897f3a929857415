package app.components;

/** Makes a component on request. */
public interface ComponentProvider {
    Object provide();
}
