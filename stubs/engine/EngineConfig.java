// Stands in for a bundled SDK's engine configuration (not served): handed to its engine as is.
package engine;

public interface EngineConfig {
}
