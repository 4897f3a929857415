// Stands in for a bundled SDK's engine (not served): a configuration with its backend.
package engine;

import backend.Backend;

public final class Engine {
    public final EngineConfig config;
    public final Backend backend;

    public Engine(EngineConfig config, Backend backend) {
        this.config = config;
        this.backend = backend;
    }
}
