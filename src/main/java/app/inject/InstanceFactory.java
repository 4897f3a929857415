package app.inject;

/** Makes a new instance on every call. */
public interface InstanceFactory {
    Object get();
}
