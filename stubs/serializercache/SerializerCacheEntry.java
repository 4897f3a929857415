// Stand-in for a kotlinx.serialization internal (renamed; not in the served jar): a per-class cache entry.
package serializercache;

import java.util.concurrent.ConcurrentHashMap;

/** The serializers of one class, by type argument list. */
public final class SerializerCacheEntry {
    public final ConcurrentHashMap<Object, Object> serializers = new ConcurrentHashMap<>();
}
