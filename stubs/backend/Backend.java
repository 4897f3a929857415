// Stands in for a bundled SDK's engine backend (not served): handed to its engine as is.
package backend;

public interface Backend {
}
