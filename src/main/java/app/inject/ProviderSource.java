package app.inject;

/** Hands out a value each time it is asked. */
public interface ProviderSource {
    Object get();
}
