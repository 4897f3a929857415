package app.source;

/**
 * Marks an object that can stand as a value source.
 */
public interface ValueSource {
}
