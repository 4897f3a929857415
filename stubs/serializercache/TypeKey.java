// Stand-in for a kotlinx.serialization internal (renamed; not in the served jar): the type key.
package serializercache;

import kotlin.reflect.KType;

/** A type argument as a cache key: equal types give equal keys. */
public final class TypeKey {
    public final KType type;

    public TypeKey(KType type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TypeKey && ((TypeKey) other).type.equals(type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
