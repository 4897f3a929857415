// Stands in for an object pool of the image library inside the ad SDKs (not served): a fixed-size stack.
package t3;

public class SimplePool implements Pool {
    private final Object[] pool;
    private int size;

    public SimplePool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.pool = new Object[maxPoolSize];
    }

    @Override
    public Object acquire() {
        if (size > 0) {
            Object instance = pool[--size];
            pool[size] = null;
            return instance;
        }
        return null;
    }

    @Override
    public boolean release(Object instance) {
        for (int i = 0; i < size; i++) {
            if (pool[i] == instance) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        if (size < pool.length) {
            pool[size++] = instance;
            return true;
        }
        return false;
    }
}
