package serialcache;

/**
 * A type argument used as part of a cache key; keys are equal when their types are.
 */
public final class TypeKey {
    public final Object type;

    public TypeKey(Object type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TypeKey && type.equals(((TypeKey) o).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
