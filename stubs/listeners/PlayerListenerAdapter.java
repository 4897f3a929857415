// Stands in for a media player's internal listener adapter (player internals, not served): passes events to its owner.
package listeners;

public class PlayerListenerAdapter {
    public final Object owner;

    public PlayerListenerAdapter(Object owner) {
        this.owner = owner;
    }
}
