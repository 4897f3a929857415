// Stands in for a marker type of a bundled SDK (not served): its users call no members on it.
package source;

public interface ValueSource {
}
