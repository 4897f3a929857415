package player;

/**
 * The player of the drama play screen: the drama and episode it plays, its playback state and
 * whether it waits for data.
 */
public class PlayerController {
    public String dramaId;
    public Episode currentEpisode;
    public Object state;
    public boolean waiting;

    public Object currentState() {
        return state;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    /** An episode the player can play. */
    public interface Episode {
        String dramaCode();

        String episodeCode();
    }
}
