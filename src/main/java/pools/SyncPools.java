package pools;

import java.util.ArrayDeque;
import java.util.function.Supplier;

import pool.ObjectPool;

/**
 * Thread-safe pools that keep up to a fixed number of idle objects and build new ones as needed.
 */
public final class SyncPools {
    private SyncPools() {
    }

    public static ObjectPool create(int maxSize, Supplier<?> factory) {
        return new ObjectPool() {
            private final ArrayDeque<Object> idle = new ArrayDeque<>();

            @Override
            public synchronized Object acquire() {
                Object instance = idle.poll();
                return instance != null ? instance : factory.get();
            }

            @Override
            public synchronized boolean release(Object instance) {
                if (idle.size() >= maxSize || idle.contains(instance)) return false;
                idle.push(instance);
                return true;
            }
        };
    }
}
