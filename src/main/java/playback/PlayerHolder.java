package playback;

import state.StateHolder;

/** Holds a player and, through it, the player's state. */
public final class PlayerHolder {
    public final Player player;

    public PlayerHolder(Player player) {
        this.player = player;
    }

    /** A player as far as its state goes. */
    public static final class Player {
        public final StateHolder stateHolder;

        public Player(StateHolder stateHolder) {
            this.stateHolder = stateHolder;
        }
    }
}
