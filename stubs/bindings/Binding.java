// Stands in for a bundled SDK's engine binding (not served): what an engine is built from.
package bindings;

public final class Binding {
    public final Object config;
    public final Object backend;

    public Binding(Object config, Object backend) {
        this.config = config;
        this.backend = backend;
    }
}
