package player;

/** The player an event comes from. */
public interface PlayerHandle {
}
