package app.push;

/**
 * Holds the presenter model of the player.
 */
public class PlayerHolder {
    public final Object model;

    public PlayerHolder(Object model) {
        this.model = model;
    }
}
