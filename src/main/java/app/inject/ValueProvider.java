package app.inject;

/** Supplies a value. */
public interface ValueProvider {
    Object get();
}
