package network;

/**
 * A network problem that came with an ad event.
 */
public final class NetworkIssue {
    public final String description;

    public NetworkIssue(String description) {
        this.description = description;
    }
}
