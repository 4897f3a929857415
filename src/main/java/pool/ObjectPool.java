package pool;

/**
 * Lends objects and takes them back.
 */
public interface ObjectPool {
    Object acquire();

    boolean release(Object instance);
}
