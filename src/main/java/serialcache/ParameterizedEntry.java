package serialcache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The serializers of one class, by the list of type arguments they were computed for.
 */
public final class ParameterizedEntry {
    public final ConcurrentHashMap<Object, Object> serializers = new ConcurrentHashMap<>();
}
