package app.core4;

/**
 * A provided type, as a single value or as a set of values.
 */
public final class DependencyKey {
    public final TypeKey type;
    public final boolean set;

    public DependencyKey(TypeKey type, boolean set) {
        this.type = type;
        this.set = set;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DependencyKey)) {
            return false;
        }
        DependencyKey other = (DependencyKey) o;
        return set == other.set && type.equals(other.type);
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + (set ? 1 : 0);
    }
}
