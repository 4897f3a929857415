package app.bridge;

/**
 * The registry a TaggedHolder resolves bound classes with.
 */
public class BridgeRegistry {
}
