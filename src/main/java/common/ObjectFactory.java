package common;

/** Creates a fresh object for a pool. */
public interface ObjectFactory {
    Object create();
}
