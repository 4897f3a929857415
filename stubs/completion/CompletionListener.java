// Stands in for a bundled player library's completion callback (not served).
package completion;

public interface CompletionListener {
    void notifyComplete();
}
