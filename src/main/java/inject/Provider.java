package inject;

/** Gives an instance. */
public interface Provider {
    Object get();
}
