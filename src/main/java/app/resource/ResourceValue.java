package app.resource;

/** A loaded value held by the resource caches: its object, type and size, and its release. */
public interface ResourceValue {

    Object get();

    Class getType();

    int getSize();

    void release();
}
