package app.inject;

/**
 * Provides one instance.
 */
public interface InstanceProvider {
    Object provide();
}
