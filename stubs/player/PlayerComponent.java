/* Stand-in for media3 ExoPlayerImpl's component listener (not public in the served media3 jar). */
package player;

/** Ties a player part to the player it reports to. */
public class PlayerComponent {
    public final PlayerCore player;

    public PlayerComponent(PlayerCore player) {
        this.player = player;
    }
}
