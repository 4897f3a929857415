// Stands in for a ktor client plugin key (ktor-client, not served).
package network;

public final class PrimaryPlugin {
    public static final PrimaryPlugin plugin = new PrimaryPlugin();

    private PrimaryPlugin() {
    }
}
