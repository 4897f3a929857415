package app.factory;

/**
 * Builds a new provider on each call.
 */
public interface InstanceFactory {
    Object createProvider();
}
