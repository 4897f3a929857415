package inject;

/**
 * Supplies one instance.
 */
public interface InstanceFactory {
    Object get();
}
