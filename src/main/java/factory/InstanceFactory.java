package factory;

/**
 * Creates an instance on request.
 */
public interface InstanceFactory {
    Object get();
}
