package wrappers;

/** Wraps a player together with its owner. */
public class PlayerWrapper<P, O> {
    public final P player;
    public final O owner;

    public PlayerWrapper(P player, O owner) {
        this.player = player;
        this.owner = owner;
    }
}
