package scoping;

/** Scopes a provider to one instance; wrapping a Memoizer again returns it as it is. */
public final class Memoizer {
    public final Object source;

    private Memoizer(Object source) {
        this.source = source;
    }

    public static Memoizer of(Object source) {
        return source instanceof Memoizer ? (Memoizer) source : new Memoizer(source);
    }
}
