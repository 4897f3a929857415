package serialcache;

import java.lang.ref.SoftReference;
import kotlin.jvm.functions.Function0;

/**
 * Holds a class's entry softly, so memory pressure may clear it; getOrSet creates it again.
 */
public final class SoftHolder {
    public volatile SoftReference<Object> reference = new SoftReference<>(null);

    public synchronized Object getOrSet(Function0<Object> factory) {
        Object value = reference.get();
        if (value != null) {
            return value;
        }
        Object created = factory.invoke();
        reference = new SoftReference<>(created);
        return created;
    }
}
