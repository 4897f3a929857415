package deps;

/** What a context-bound service needs besides its context. */
public interface ServiceDependency {
}
