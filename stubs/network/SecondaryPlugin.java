// Stands in for a ktor client plugin key (ktor-client, not served).
package network;

public final class SecondaryPlugin {
    public static final SecondaryPlugin plugin = new SecondaryPlugin();

    private SecondaryPlugin() {
    }
}
